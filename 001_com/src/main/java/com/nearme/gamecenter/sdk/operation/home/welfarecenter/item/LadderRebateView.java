/*
 * Displays a tiered charge-rebate response as a popup or assist view. onCreateView inflates into
 * the given container and exposes the widgets as public fields. onBindData first sets the
 * header-title margin for the current view type. Then, for a non-null response, it loads the
 * header image, starts the countdown, and fills the description, the rebate tier list and the rule
 * text. Most steps hide their section or fall back to a default when data is missing; the
 * description instead keeps its previous text.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.LadderRebateAdapter;
import com.nearme.gamecenter.sdk.operation.widget.OS14TwoPartsCountDownTimerView;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.belraren.imageloader.DisplayOptions;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LadderRebateView extends BasePopupView<RebateResp> {

    /**
     * Values for viewType, which only affects the header-title left margin: 40dp for the
     * individual dialog, and 24dp for the combine dialog and for any other value.
     */
    public static final int TYPE_INDIVIDUAL_DIALOG = 1;
    public static final int TYPE_COMBINE_DIALOG = 2;
    public static final int TYPE_ASSIST_VIEW = 3;

    /**
     * Stays 0 with the AttributeSet constructors, which falls to the 24dp default unless
     * setViewType is called before binding.
     */
    private int viewType;
    public ImageView ivHeadImage;
    public ImageView ivHeadImageTitle;
    public OS14TwoPartsCountDownTimerView countDownTimerView;
    public TextView tvDescription;
    public GcsdkRecyclerView rvLadderRebate;
    public TextView tvInstruction;
    public ViewGroup instructionArea;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public LadderRebateView(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        GameLogger.logDebug("OS14ChargeRebateView", "viewType = " + viewType);
    }

    public LadderRebateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LadderRebateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Attaches to the passed container instead of this view; with a non-null container,
        // inflate returns that container, so the lookups below search within it.
        View view = inflater.inflate(R.layout.gcsdk_ladder_rebate_view, container, true);
        ivHeadImage = view.findViewById(R.id.gcsdk_charge_rebate_imageview);
        ivHeadImageTitle = view.findViewById(R.id.gcsdk_charge_rebate_image_title);
        countDownTimerView = view.findViewById(R.id.gcsdk_charge_rebate_countdown_layout);
        tvDescription = view.findViewById(R.id.gcsdk_charge_rebate_description);
        tvInstruction = view.findViewById(R.id.gcsdk_charge_rebate_instruction);
        instructionArea = view.findViewById(R.id.gcsdk_charge_rebate_instruction_area);
        rvLadderRebate = view.findViewById(R.id.gcsdk_charge_rebate_recyclerview);

        return view;
    }

    @Override
    public void onBindData(View root, RebateResp content) {
        // Runs before the null check, so the margin is applied even when there is no content to
        // show.
        resetHeadImageTitleMargin();
        if (content == null) {
            return;
        }
        loadHeadImage(content);
        updateCountDown(content);
        updateDescription(content);
        updateRebateList(content);
        updateInstruction(content);
    }

    public void resetHeadImageTitleMargin() {
        // Assumes any existing params are MarginLayoutParams. When there are none, wrap-content
        // margin params are created so the margin can still be set.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivHeadImageTitle.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The float pixel value is truncated to an int.
        layoutParams.leftMargin = (int) getLeftMarginInDp();
        ivHeadImageTitle.setLayoutParams(layoutParams);
    }

    private float getLeftMarginInDp() {
        // TYPE_ASSIST_VIEW, 0 and any unknown value all take the final branch.
        if (viewType == TYPE_COMBINE_DIALOG) {
            return DensityUtil.dpToPxFloat(getContext(), 24);
        } else if (viewType == TYPE_INDIVIDUAL_DIALOG) {
            return DensityUtil.dpToPxFloat(getContext(), 40);
        } else {
            // 默认给上24dp
            return DensityUtil.dpToPxFloat(getContext(), 24);
        }
    }

    private void loadHeadImage(RebateResp content) {
        // Without a head picture, the fixed placeholder drawable is set directly; otherwise the
        // same drawable is used as the loader's default while the image loads.
        if (content == null || content.getHeadPic() == null) {
            ivHeadImage.setImageResource(R.drawable.gcsdk_rebate_header_round_16_343534);
        } else {
            DisplayOptions options = new DisplayOptions.Builder().setDefaultImage(R.drawable.gcsdk_rebate_header_round_16_343534)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(content.getHeadPic(), ivHeadImage, options);
        }
    }

    private void updateCountDown(RebateResp content) {
        if (content == null) {
            countDownTimerView.setVisibility(View.GONE);
        } else {
            countDownTimerView.setVisibility(View.VISIBLE);
            // For any non-null response the countdown is shown and restarted from the response's
            // countdown time on each bind.
            countDownTimerView.startCountingDown(content.getCountDownTime());
        }
    }

    private void updateDescription(RebateResp content) {
        // The description is set only when the text is non-empty; otherwise the view keeps its
        // earlier text.
        if (content != null && content.getPercentRebateDescDto() != null
                && !TextUtils.isEmpty(content.getPercentRebateDescDto().getPercentRebateDesc())) {
            tvDescription.setText(content.getPercentRebateDescDto().getPercentRebateDesc());
        }
    }

    private void updateRebateList(RebateResp content) {
        if (content == null || content.getPercentRebateDescDto() == null
                || content.getPercentRebateDescDto().getPercentRebateList() == null
                || content.getPercentRebateDescDto().getPercentRebateList().isEmpty()) {
            rvLadderRebate.setVisibility(View.GONE);
        } else {
            rvLadderRebate.setVisibility(View.VISIBLE);
            // Each bind creates a fresh adapter and layout manager for the tier list.
            LadderRebateAdapter ladderRebateAdapter = new LadderRebateAdapter(
                    content.getPercentRebateDescDto().getPercentRebateList());
            rvLadderRebate.setAdapter(ladderRebateAdapter);
            rvLadderRebate.setLayoutManager(new LinearLayoutManager(getContext()));

            for (int i = 0; i < rvLadderRebate.getItemDecorationCount(); i++) {
                rvLadderRebate.removeItemDecorationAt(i);
            }
            // Adds bottom spacing: 16dp after the last tier and 12dp after the others. With three
            // tiers, positions 0 and 1 get 12dp and position 2 gets 16dp.
            rvLadderRebate.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = DensityUtil.dpToPx(getContext(), 16);
                    } else {
                        outRect.bottom = DensityUtil.dpToPx(getContext(), 12);
                    }
                }
            });
        }
    }

    private void updateInstruction(RebateResp content) {
        if (content == null || content.getActRule() == null) {
            instructionArea.setVisibility(View.GONE);
        } else {
            instructionArea.setVisibility(View.VISIBLE);
            // The activity rule is rendered as HTML, so markup in it shows as styled text.
            tvInstruction.setText(Html.fromHtml(content.getActRule()));
        }
    }
}
