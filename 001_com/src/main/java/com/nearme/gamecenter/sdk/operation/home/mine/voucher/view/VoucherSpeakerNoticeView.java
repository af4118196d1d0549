/*
 * Shows voucher notice texts in a rotating VerticalTextSwitcher with a close button, backed by a
 * VoucherSpeakerNoticeViewModel that is set through setVoucherSpeakerNoticeViewModel. Each shown
 * text is mapped back to its notice by matching content. A text switch records an exposure, a tap
 * posts the notice's jump URL on the EventBus, and a close removes the current text from both the
 * switcher and the view model's list. When the last text is closed, the view's children are
 * removed.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel.VoucherSpeakerNoticeViewModel;
import com.nearme.gamecenter.sdk.operation.widget.VerticalTextSwitcher;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNotice;

import java.util.List;

public class VoucherSpeakerNoticeView extends BaseView<List<String>> {
    private VerticalTextSwitcher switcher;
    private View closeButton;
    private VoucherSpeakerNoticeViewModel viewModel;

    public VoucherSpeakerNoticeView(Context context) {
        this(context, null);
    }

    public VoucherSpeakerNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoucherSpeakerNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Passing true attaches the inflated layout to parent, and the returned view is parent
        // itself, in which the ids are then found.
        View rootView = inflater.inflate(R.layout.gcsdk_voucher_speaker_notice_item, parent, true);
        switcher = rootView.findViewById(R.id.gcsdk_voucher_speaker_text_switcher);
        closeButton = rootView.findViewById(R.id.gcsdk_voucher_speaker_close);
        return rootView;
    }

    @Override
    public void onBindData(View rootView, List<String> data) {
        // Null or empty data leaves the listeners unset and gives the switcher no new data.
        if (data == null || data.size() < 1) {
            return;
        }

        switcher.setOnTextSwitchListener(this::onTextSwitched);
        closeButton.setOnClickListener(this::onCloseClick);
        switcher.setOnClickListener(this::onSwitcherClick);

        switcher.setData(data);
    }

    /**
     * Records an exposure only for texts that match a notice in the view model; a text with no
     * match is not reported.
     */
    private void onTextSwitched(String text) {
        VoucherPageNotice notice = viewModel.findNotice(text);
        if (null != notice) {
            StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_TRUMPET_EXPOSED, new BuilderMap()
                    .put_("content_type", "trumpet")
                    .put_("rel_content_id", notice.getType() + ""));
        }
    }

    private void onCloseClick(View view) {
        // The switcher's removal position is used as the index into the view model's notice list,
        // which relies on both lists holding the same notices in the same order.
        int removedPosition = switcher.removeCurrentData();
        if (null != viewModel && removedPosition > -1) {
            VoucherPageNotice removedNotice = viewModel.removeNotice(removedPosition);
            if (removedNotice != null) {
                StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_TRUMPET_CLICK, new BuilderMap()
                        .put_("content_type", "trumpet_close")
                        .put_("content_id", removedNotice.getType() + "")
                );
            }
        }
        // Once no texts remain, the whole strip is cleared rather than leaving an empty switcher.
        if (switcher.getData().size() == 0) {
            removeAllViews();
        }
    }

    private void onSwitcherClick(View view) {
        // Casts the switcher's current child to TextView; its text is the key used to find the
        // notice.
        String content = ((TextView) switcher.getCurrentView()).getText().toString();
        // Copied into a local so that the null check and the lookup use the same reference.
        VoucherSpeakerNoticeViewModel viewModel = this.viewModel;
        if (null == viewModel) {
            return;
        }
        VoucherPageNotice notice = viewModel.findNotice(content);
        if (null != notice) {
            EventBus.getInstance().post(notice.getJumpUrl());

            StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_TRUMPET_CLICK,
                    new BuilderMap().put_("content_type", "trumpet")
                            .put_("content_id", notice.getType() + "")
            );
        }
    }

    public void setVoucherSpeakerNoticeViewModel(VoucherSpeakerNoticeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void release() {
        switcher.destroy();
        switcher = null;
    }
}
