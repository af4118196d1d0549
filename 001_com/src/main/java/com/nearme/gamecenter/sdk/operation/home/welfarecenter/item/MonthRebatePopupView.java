/*
 * Shows the monthly rebate popup for a PopupDto. onCreateView inflates a portrait or landscape
 * layout, paints the title and body with a vertical gold gradient, and attaches this view as the
 * click listener for three views. onBindData relies on the view fields found in onCreateView: it
 * sets the background, then fills the texts from the first voucher only. Clicks are passed to
 * mDismissCall as codes 0 (checkout), 1 (close) and 2 (background).
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;
import com.belraren.imageloader.DisplayOptions;

/**
 * 月度返利的高优弹窗
 */
public class MonthRebatePopupView extends BasePopupView<PopupDto> implements View.OnClickListener {

    private TextView titleText;
    private TextView bodyText;
    private TextView voucherDiscountText;
    private TextView voucherAmountText;
    private TextView voucherExpireText;
    private ImageView checkoutButton;
    private ImageView closeIcon;
    private ImageView backgroundView;

    private DisplayOptions imageOptions;
    /**
     * Set only by the two-argument constructor. When it is non-null, onBindData shows it and the
     * background URL is never loaded.
     */
    private Bitmap presetBitmap;

    public MonthRebatePopupView(Context context) {
        super(context);
    }

    public MonthRebatePopupView(Context context, Bitmap bitmap) {
        super(context);
        presetBitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        // The branches are told apart by view id. The checkout button sends 0 and the close icon
        // sends 1. Any other view sends 2, and here only the background view is registered. Each
        // branch does nothing when no dismiss callback is set.
        if (v.getId() == R.id.gcsdk_checkout_button) {
            GameLogger.logDebug("HighPriorityPopup", "MonthRebatePopupView::COMMIT_BUTTON_CLICKED");
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(0);
            }
        } else if (v.getId() == R.id.gcsdk_close_icon) {
            GameLogger.logDebug("HighPriorityPopup", "MonthRebatePopupView::CLOSE_BUTTON_CLICKED");
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(1);
            }
        } else {
            GameLogger.logDebug("HighPriorityPopup", "MonthRebatePopupView::NOTHING_BACKGROUND_CLICKED");
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is picked from the orientation at creation time and attached to this view
        // itself, not to parent. A later rotation does not swap layouts unless the view is created
        // again.
        View view = inflater.inflate(ScreenUtil.isPortrait() ? R.layout.gcsdk_month_rebate_popup_port : R.layout.gcsdk_month_rebate_popup_land, this, true);

        backgroundView = view.findViewById(R.id.gcsdk_popup_background);
        closeIcon = view.findViewById(R.id.gcsdk_close_icon);
        titleText = view.findViewById(R.id.month_rebate_title);
        // The shader set next replaces the solid paint colour when drawing. The gradient runs from
        // y=0 to one line height and CLAMP holds the end colour after that, so lines after the
        // first are drawn in plain DCB788.
        titleText.setTextColor(getResources().getColor(R.color.gcsdk_color_F2D6B1));
        titleText.getPaint().setShader(new LinearGradient(0,0,0, titleText.getLineHeight()
                ,getResources().getColor(R.color.gcsdk_color_F2D6B1), getResources().getColor(R.color.gcsdk_color_DCB788)
                , Shader.TileMode.CLAMP));
        bodyText = view.findViewById(R.id.month_rebate_body);
        bodyText.setTextColor(getResources().getColor(R.color.gcsdk_color_F2D6B1));
        bodyText.getPaint().setShader(new LinearGradient(0,0,0, bodyText.getLineHeight()
                ,getResources().getColor(R.color.gcsdk_color_F2D6B1), getResources().getColor(R.color.gcsdk_color_DCB788)
                , Shader.TileMode.CLAMP));
        voucherDiscountText = view.findViewById(R.id.month_rebate_voucher_discount);
        voucherAmountText = view.findViewById(R.id.month_rebate_voucher_amount);
        voucherExpireText = view.findViewById(R.id.month_rebate_voucher_expiretime);

        checkoutButton = view.findViewById(R.id.gcsdk_checkout_button);
        // One listener serves the checkout button, the close icon and the background, and onClick
        // splits them by id.
        checkoutButton.setOnClickListener(MonthRebatePopupView.this);
        closeIcon.setOnClickListener(MonthRebatePopupView.this);
        backgroundView.setOnClickListener(MonthRebatePopupView.this);

        // These options are used only for the background URL load in onBindData.
        imageOptions = new DisplayOptions.Builder().setCacheInMemory(true).build();

        return view;
    }

    @Override
    public void onBindData(View contentView, PopupDto data) {
        // A preset bitmap takes priority. Otherwise the URL matching the current orientation is
        // loaded.
        if (presetBitmap != null) {
            backgroundView.setImageBitmap(presetBitmap);
        } else {
            String backgroundUrl = ScreenUtil.isPortrait() ? data.getVerticalUrl() : data.getHorizontalUrl();
            ImageLoaderHelper.getInstance().loadImage(backgroundUrl, backgroundView, imageOptions);
        }
        // Only the first voucher is shown. With a null or empty list the texts keep whatever the
        // layout or an earlier bind left.
        if (data.getVoucherList() != null && data.getVoucherList().size() > 0) {
            PopupVoucherDto voucherDto = data.getVoucherList().get(0);
            titleText.setText(voucherDto.getDetailName());
            // The body and the amount line both format the same max amount through getDeduction,
            // for example 1550 becomes "15".
            bodyText.setText(getString(R.string.gcsdk_month_rebate_body, getDeduction(voucherDto.getMaxAmount())));
            voucherDiscountText.setText(String.valueOf(voucherDto.getVouDiscount()));
            voucherAmountText.setText(getString(R.string.gcsdk_month_rebate_amount, getDeduction(voucherDto.getMaxAmount())));
            voucherExpireText.setText(getString(R.string.gcsdk_month_rebate_expire, DateUtil.formatDateOrRelative(getContext(),
                    voucherDto.getExpireTime(), DateUtil.chineseDateFormat)));
        }
    }

    @Override
    public void setData(PopupDto data) {
        super.setData(data);
    }

    /**
     * Turns an amount in hundredths into whole units by integer division, which truncates toward
     * zero: 1550 gives "15", 99 gives "0" and -150 gives "-1". If the conversion throws, the
     * exception is logged and "X" is returned instead.
     */
    public String getDeduction(int deductionAmount) {
        String deduction;
        try {
            deduction = String.valueOf(deductionAmount / 100);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            GameLogger.logDebug("HighPriorityPopup", "最高抵扣金额类型转换出错");
            deduction = "X";
        }
        return deduction;
    }
}
