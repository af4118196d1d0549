/*
 * A time-limited welfare popup that shows the first voucher or, failing that, a gift message, and
 * routes the open button to the matching list page. onBindData picks the case and records it in
 * selectedType: 1 for a voucher, 2 for a gift, MIN_VALUE for neither. onClick and jumpByType read
 * selectedType to choose the route. Both buttons get this listener only in the voucher and gift
 * cases; when neither applies, binding asks the dismiss callback to close right away.
 * openTargetPage uses the service bridge when the games app is installed and the in-SDK router
 * otherwise.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.SdkLog;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;

/**
 * 限时福利弹窗
 *
 */
public class TimeLimitWelfareView extends BasePopupView<PopupDto> implements View.OnClickListener{

    private TextView couponValueView;
    private ButtonWithAnim openButton;
    private ButtonWithAnim closeButton;
    private TextView titleView;
    private TextView messageView;
    public static final String BUNDLE_KEY_ROUTER_SOURCE = "BUNDLE_KEY_ROUTER_SOURCE";
    public static final String ROUTER_SOURCE_UNION = "from_union";

    /**
     * MIN_VALUE means nothing was selected, and onClick then treats any tap as a close.
     */
    private int selectedType = Integer.MIN_VALUE;

    public TimeLimitWelfareView(Context context) {
        this(context, null);
    }

    public TimeLimitWelfareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLimitWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.time_limit_welfare_layout, this, true);
        couponValueView = findViewById(com.nearme.gamecenter.sdk.base.R.id.coupon_value);
        titleView = findViewById(com.nearme.gamecenter.sdk.base.R.id.voucher_dialog_title);
        messageView = findViewById(com.nearme.gamecenter.sdk.base.R.id.voucher_dialog_message);
        openButton = findViewById(com.nearme.gamecenter.sdk.base.R.id.voucher_dialog_open);
        closeButton = findViewById(com.nearme.gamecenter.sdk.base.R.id.voucher_dialog_close);
        // Makes the inflated view fill its FrameLayout parent.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onBindData(View converView, PopupDto data) {
        // 先展示优惠券，优惠券没有再展示礼包
        // Only the first voucher is looked at. If it is null or has no name, the gift list is
        // tried instead.
        PopupVoucherDto voucherDto = data.getVoucherList() != null && data.getVoucherList().size() > 0
                ? data.getVoucherList().get(0) : null;
        if (voucherDto != null && !TextUtils.isEmpty(voucherDto.getDetailName())) {
            titleView.setText(voucherDto.getDetailName());
            messageView.setText(getString(R.string.gcsdk_check_in_my_voucher_without_center));
            closeButton.setOnClickListener(this);
            openButton.setOnClickListener(this);
            // voucher
            selectedType = 1;
        } else if (data.getGiftList() != null && data.getGiftList().size() > 0) {
            titleView.setText(R.string.gcsdk_game_gift);
            messageView.setText(data.getContent());
            closeButton.setOnClickListener(this);
            openButton.setOnClickListener(this);
            // gift
            selectedType = 2;
        } else {
            // Neither a named voucher nor a gift: code 1 is sent from inside binding, the same
            // code onClick uses for close.
            mDismissCall.onButtonClick(1);
            selectedType = Integer.MIN_VALUE;
        }

    }

    @Override
    public void onClick(View view) {
        // The close button, or no selection, reports 1. Otherwise the route is started first and 0
        // is reported afterwards, so dismissal follows the jump.
        if (view.getId() == R.id.voucher_dialog_close || selectedType == Integer.MIN_VALUE) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(1);
            }
        } else {
            jumpByType();
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(0);
            }
        }
    }

    private void jumpByType(){
        // Without a context nothing is routed. A selectedType other than 1 or 2 also routes
        // nowhere.
        if (getContext() == null) return;
        if (selectedType == 1) {
            openTargetPage("/home/voucher");
        } else if (selectedType == 2) {
            openTargetPage("/home/selected/gift/gift_more");
        }
    }

    private void openTargetPage(String path) {
        if (SdkUtil.isAppInstalled(getContext(), "com.oplus.games")) { // 如果装了游戏空间，就通过跳转启动到游戏空间
            SdkLog.debug("LimitWelfareView", "openTargetPage install games");
            Bundle bundle = new Bundle();
            bundle.putString("arg0", path);
            bundle.putString(BUNDLE_KEY_ROUTER_SOURCE, ROUTER_SOURCE_UNION);
            ServiceLocator.getService(IServiceBridge.class).invoke(1, SdkUtil.marshallBundle(bundle));
        } else {
            new ActivityRouteBuilder(getContext(), "games://sdk/home")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("tab", "games://sdk" + path)
                    .putExtra("param_jump_page_on_back", true)
                    .start();
        }
    }

}
