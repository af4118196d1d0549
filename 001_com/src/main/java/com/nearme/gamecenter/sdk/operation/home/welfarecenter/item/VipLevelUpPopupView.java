/*
 * A VIP level-up popup with a background image, a close icon and an image checkout button that
 * follows a jump URL. onCreateView inflates the layout for the current orientation, wires close
 * and checkout, adds click feedback to checkout and records an exposure statistic. onBindData
 * stores the popup through the cloud config when its release switch is on, then loads the
 * background and button images. In onClick, an oaps URL goes through a game center version check
 * when the same switch is on; other URLs go to the voucher page through the bridge or open in the
 * in-SDK router. Checkout reports 0 unless it returned early, close reports 1 and anything else
 * reports 2.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.SdkLog;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackFactory;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.belraren.imageloader.DisplayOptions;

import java.util.Objects;

public class VipLevelUpPopupView extends BasePopupView<PopupDto> implements
        View.OnClickListener {
    private ImageView backgroundView, closeIcon, checkoutButton;
    private DisplayOptions imageOptions;
    private Bitmap bitmap;

    final static String TAG = "HighPriorityPopup";

    public static final String BUNDLE_KEY_ROUTER_SOURCE = "BUNDLE_KEY_ROUTER_SOURCE";
    public static final String ROUTER_SOURCE_UNION = "from_union";

    public VipLevelUpPopupView(Context context) {
        super(context);
    }

    public VipLevelUpPopupView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gcsdk_checkout_button) {
            if (!TextUtils.isEmpty(mData.getJumpUrl())) {

                // The oaps test is a plain substring match anywhere in the URL, and it only
                // applies while the release switch is on.
                if (mData.getJumpUrl().contains("oaps") && isUpgradeEnabled()) {
                    SdkLog.debug(TAG, "进入新版本游戏中心跳转逻辑, 跳转链接:" + mData.getJumpUrl());

                    Integer gameAppVersionCode = SdkUtil.getGameAppVersionCode(getContext());

                    // A null version code is handled with the download prompt. Returning here
                    // skips the dismiss call below, so the popup stays open behind the prompt.
                    if(gameAppVersionCode == null){
                        RouteRequest routeRequest = new RouteRequest(getContext(), "");
                        routeRequest.getExtras().putString("CODE_EXPOSE", StatisticsEnum.WELFARE_UPGRADE_DOWNLOAD_GAME_CENTER_EXPOSE.getmEvent());
                        routeRequest.getExtras().putString("CODE_CONFIRM_CLICK", StatisticsEnum.WELFARE_UPGRADE_DOWNLOAD_GAME_CENTER_CLICK.getmEvent());
                        GcLauncherManager.openReloadGameCenter(routeRequest);
                        return;
                    }

                    // Below 131000 the user is prompted to upgrade, again without dismissing. For
                    // example, 130500 is prompted, while 131000 or higher logs the jump statistic
                    // and opens the URL directly.
                    if (gameAppVersionCode < 131000) {
                        RouteRequest routeRequest = new RouteRequest(getContext(), "");
                        routeRequest.getExtras().putString("CODE_EXPOSE", StatisticsEnum.WELFARE_UPGRADE_UPGRADE_GAME_CENTER_EXPOSE.getmEvent());
                        routeRequest.getExtras().putString("CODE_CONFIRM_CLICK", StatisticsEnum.WELFARE_UPGRADE_UPGRADE_GAME_CENTER_CLICK.getmEvent());
                        GcLauncherManager.openUpgradeGameCenter(routeRequest);
                        return;
                    } else {
                        StatisticsEnum.statistics(StatisticsEnum.WELFARE_UPGRADE_JUMP_GAME_CENTER_CLICK, null);
                        new ActivityRouteBuilder(getContext(), mData.getJumpUrl()).start();
                    }
                } else {
                    // When the games package reports a positive version code, only the exact
                    // voucher URL is routed. Any other URL opens nothing, but the popup is still
                    // dismissed with 0.
                    if (SdkUtil.getPackageVersionCode(getContext(), "com.oplus.games")>0) {
                        if(mData != null &&
                                Objects.equals(mData.getJumpUrl(), "games://sdk/home/voucher")){
                            jumpToVoucher();
                        }
                    } else {
                        new ActivityRouteBuilder(getContext(), "games://sdk/home")
                                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                                .putExtra("tab", mData.getJumpUrl()).start();
                    }
                }
            }

            if (mDismissCall != null) {
                mDismissCall.onButtonClick(0);
            }
        } else if (view.getId() == R.id.gcsdk_close_icon) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(1);
            }
        } else {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(2);
            }
        }

    }

    /**
     * Sends the voucher path and the router source marker to bridge action 1 as a marshalled
     * Bundle.
     */
    private void jumpToVoucher(){
        Bundle bundle = new Bundle();
        bundle.putString("arg0", "/home/voucher");
        bundle.putString(BUNDLE_KEY_ROUTER_SOURCE, ROUTER_SOURCE_UNION);

        ServiceLocator.getService(IServiceBridge.class).invoke(1, SdkUtil.marshallBundle(bundle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container) {
        View strongPopup = inflater.inflate(ScreenUtil.isPortrait()
                        ? R.layout.gcsdk_vip_levelup_popup_port
                        : R.layout.gcsdk_vip_levelup_popup_land, this,
                true);
        backgroundView = (ImageView) strongPopup.findViewById(R.id.gcsdk_popup_background);
        closeIcon = (ImageView) strongPopup.findViewById(R.id.gcsdk_close_icon);
        checkoutButton = (ImageView) strongPopup.findViewById(R.id.gcsdk_checkout_button);
        // The background gets no listener here, so only close and checkout reach onClick in this
        // layout.
        closeIcon.setOnClickListener(this);

        imageOptions = new DisplayOptions.Builder().cacheOnDisk(true).build();
        ClickFeedbackFactory.createFeedback(View.class).apply(checkoutButton);
        checkoutButton.setOnClickListener(this);
        // Exposure is recorded when the view is created, before any data is bound.
        StatisticsEnum.statistics(StatisticsEnum.WELFARE_UPGRADE_JUMP_GAME_CENTER_EXPOSE, null);
        return strongPopup;
    }

    @Override
    public void onBindData(View converView, PopupDto data) {
        // The save happens before any image loading and uses the same switch as isUpgradeEnabled.
        if(VipLevelUpPopupViewCloudConfig.isSwitchGameCenter1310FullRelease()) {
            VipLevelUpPopupViewCloudConfig.saveVipLevelUpgradeHasPopup(data);
        }
        if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
        } else {
            String imageUrl = ScreenUtil.isPortrait()
                    ? data.getVerticalUrl()
                    : data.getHorizontalUrl();
            ImageLoaderHelper.getInstance().loadImage(imageUrl, backgroundView, imageOptions);
        }
        String buttonUrl;
        if (data != null) {
            buttonUrl = data.getButtonUrl();
        } else {
            buttonUrl = null;
        }

        // With no button URL, checkout keeps the image from its layout.
        if (!TextUtils.isEmpty(buttonUrl)) {
            ImageLoaderHelper.getInstance().loadImage(buttonUrl, checkoutButton, imageOptions);
        }
    }

    @Override
    public void setData(PopupDto popupDto) {

        super.setData(popupDto);

    }

    /**
     * Reads the cloud switch on each checkout tap, so the tap follows the switch's current value.
     */
    private boolean isUpgradeEnabled() {

        return VipLevelUpPopupViewCloudConfig.isSwitchGameCenter1310FullRelease();
    }

}
