/*
 * Shows the charge rebate section: a header image, a countdown, tips, a grid of awards and the
 * activity rules from a RebateResp. viewType is set by the two-argument constructor or by
 * setViewType. It picks the header title margin, the adapter, the grid layout manager and the
 * spacing decoration. onBindData always resets the title margin first. It then stops on null data,
 * and otherwise fills each part in turn.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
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
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.OS14ChargeRebateAwardAdapter;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.layout.GridLayoutHelper;
import com.nearme.gamecenter.sdk.operation.widget.OS14TwoPartsCountDownTimerView;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

public class OS14ChargeRebateView extends BasePopupView<RebateResp> {
    public ImageView ivHeadImage;
    public ImageView ivHeadImageTitle;
    public OS14TwoPartsCountDownTimerView countDownTimerView;
    public TextView tvDescription;
    public TextView tvInstruction;
    public GcsdkRecyclerView rvVoucherGrid;
    public ViewGroup instructionArea;
    /**
     * The two dialog types get wider title margins and grid gaps on screens of at least
     * SMALL_SCREEN_WIDTH_IN_DP. TYPE_ASSIST_VIEW always gets the default values.
     */
    public static final int TYPE_INDIVIDUAL_DIALOG = 1;
    public static final int TYPE_COMBINE_DIALOG = 2;
    public static final int TYPE_ASSIST_VIEW = 3;
    public static final int SMALL_SCREEN_WIDTH_IN_DP = 600;

    /**
     * Stays 0 with the AttributeSet constructors unless setViewType is called. Since 0 matches no
     * constant, the default margin and spacing apply.
     */
    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public OS14ChargeRebateView(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        GameLogger.logDebug("OS14ChargeRebateView", "viewType = " + viewType);
    }

    public OS14ChargeRebateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OS14ChargeRebateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns parent itself, so the lookups below search the
        // whole parent.
        View contentView = inflater.inflate(R.layout.gcsdk_os14_charge_rebate_view, parent, true);

        ivHeadImage = contentView.findViewById(R.id.gcsdk_charge_rebate_imageview);
        ivHeadImageTitle = contentView.findViewById(R.id.gcsdk_charge_rebate_image_title);
        countDownTimerView = contentView.findViewById(R.id.gcsdk_charge_rebate_countdown_layout);

        tvDescription = contentView.findViewById(R.id.gcsdk_charge_rebate_description);
        tvInstruction = contentView.findViewById(R.id.gcsdk_charge_rebate_instruction);

        instructionArea = contentView.findViewById(R.id.gcsdk_charge_rebate_instruction_area);
        rvVoucherGrid = contentView.findViewById(R.id.gcsdk_charge_rebate_recyclerview);

        return contentView;
    }

    @Override
    public void onBindData(View contentView, RebateResp data) {
        // Runs before the null check, so the margin follows the current screen width and viewType
        // even when there is no data.
        resetHeadImageTitleMargin();

        // data可能为null，只需要处理空指针异常即可
        if (data == null) {
            return;
        }

        bindHeadImage(data);
        bindCountDown(data);
        bindTips(data);
        bindVoucherGrid(data);
        bindInstruction(data);
    }

    public void resetHeadImageTitleMargin() {
        // If the title has no layout params yet, new wrap_content params are built and only the
        // left margin is set on them.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivHeadImageTitle.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        float leftMarginInDp = getLeftMarginInDp();
        layoutParams.leftMargin = DensityUtil.dp2px(getContext(), leftMarginInDp);
        ivHeadImageTitle.setLayoutParams(layoutParams);
    }

    /**
     * Example: on a 720dp-wide screen, the combine dialog gets 24, the individual dialog gets 30,
     * and the assist view gets 14. Any view type on a screen narrower than 600dp gets 14.
     */
    private float getLeftMarginInDp() {
        int screenWidth = DensityUtil.px2dp(getContext(), DensityUtil.getScreenWidth(getContext()));
        if (screenWidth >= SMALL_SCREEN_WIDTH_IN_DP) {
            if (viewType == TYPE_COMBINE_DIALOG) {
                return 24f;
            } else if (viewType == TYPE_INDIVIDUAL_DIALOG) {
                return 30f;
            }
        }

        return 14f;
    }

    private void bindHeadImage(RebateResp data) {
        // Without a head picture the default drawable is shown directly. Otherwise the same
        // drawable serves as the placeholder while the URL loads, with 8-radius corners.
        if (data == null || data.getHeadPic() == null) {
            ivHeadImage.setImageResource(R.drawable.gcsdk_os14_charge_rebate_default_head_image);
            return;
        }

        DisplayOptions options = new DisplayOptions.Builder()
                .setRoundedCornerConfig(new RoundedCornerConfig.RoundedCornerConfigBuilder(8f).build())
                .setPlaceholder(R.drawable.gcsdk_os14_charge_rebate_default_head_image)
                .build();
        ImageLoaderHelper.getInstance().loadImage(data.getHeadPic(), ivHeadImage, options);
    }

    private void bindCountDown(RebateResp data) {
        if (data == null) {
            countDownTimerView.setVisibility(View.GONE);
        } else {
            countDownTimerView.setVisibility(View.VISIBLE);
            // The count-down value from the response is passed to the timer view unchanged.
            countDownTimerView.startCountingDown(data.getCountDownTime());
        }
    }

    private void bindTips(RebateResp data) {
        // Empty tips leave the description unchanged, so text from an earlier bind or from the
        // layout stays.
        if (data == null || TextUtils.isEmpty(data.getTips())) {
            return;
        }

        tvDescription.setText(data.getTips());
    }

    private void bindVoucherGrid(RebateResp data) {
        if (data == null || data.getAwardList() == null || data.getAwardList().isEmpty()) {
            rvVoucherGrid.setVisibility(View.GONE);
            return;
        }

        rvVoucherGrid.setVisibility(View.VISIBLE);
        // The adapter and layout manager are rebuilt on every bind, so a changed viewType or award
        // list takes effect at once.
        rvVoucherGrid.setAdapter(new OS14ChargeRebateAwardAdapter(viewType, data.getAwardList()));
        rvVoucherGrid.setLayoutManager(GridLayoutHelper.createLayoutManager(getContext(), viewType));
        // Each bind adds one decoration, so the previous one is removed here to keep the offsets
        // from adding up across rebinds.
        for (int i = 0; i < rvVoucherGrid.getItemDecorationCount(); i++) {
            rvVoucherGrid.removeItemDecorationAt(i);
        }
        rvVoucherGrid.addItemDecoration(new OS14ChargeRebateItemDecoration(viewType));
    }

    private void bindInstruction(RebateResp data) {
        // Only null rules hide the area. An empty string still shows it, empty, after HTML
        // parsing.
        if (data == null || data.getActRule() == null) {
            instructionArea.setVisibility(View.GONE);
            return;
        }

        instructionArea.setVisibility(View.VISIBLE);
        tvInstruction.setText(Html.fromHtml(data.getActRule()));
    }
}
