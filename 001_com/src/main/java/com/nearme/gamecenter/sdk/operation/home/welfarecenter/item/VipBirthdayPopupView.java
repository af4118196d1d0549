/*
 * A VIP birthday popup with a background image, a close icon and a checkout button, inflated from
 * a portrait or a landscape layout by orientation. onCreateView wires all three views to onClick
 * and decides whether checkout is visible. setData keeps its own copy of the DTO for the detail
 * jump. onBindData shows a bitmap given to the constructor, or else loads the image URL for the
 * current orientation. A background tap opens a welfare detail page through the service bridge
 * when the games app meets GAME_SPACE_SUPPORT_BIRTHDAY_JUMP_VERSION, and the in-SDK welfare list
 * otherwise; it then dismisses with 0, while the close icon dismisses with 1.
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

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.SdkLog;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.belraren.imageloader.DisplayOptions;

public class VipBirthdayPopupView extends BasePopupView<PopupDto> implements
    View.OnClickListener {
    private ImageView backgroundView, closeIcon, checkoutButton;
    private DisplayOptions imageOptions;

    /**
     * An optional preloaded image. When it is non-null, onBindData uses it instead of any URL.
     */
    private Bitmap bitmap;

    /**
     * Set in setData. jumpToWelfareDetail does nothing while it is null.
     */
    private PopupDto popupDto;

    /**
     * The lowest games app version code at which the welfare detail jump is used.
     */
    public static final int GAME_SPACE_SUPPORT_BIRTHDAY_JUMP_VERSION = 100040000;

    public VipBirthdayPopupView(Context context) {
        super(context);
    }

    public VipBirthdayPopupView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        // Checkout opens the jump URL as a tab of the in-SDK home route. It never calls the
        // dismiss callback, and an empty URL makes the tap do nothing.
        if (view.getId() == R.id.gcsdk_checkout_button) {
            if (!TextUtils.isEmpty(mData.getJumpUrl())) {
                new ActivityRouteBuilder(getContext(), "games://sdk/home")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("tab", mData.getJumpUrl()).start();
            }
        } else if (view.getId() == R.id.gcsdk_popup_background) {

            // The same installed-and-supported test is rerun on each tap, so an update to the
            // games app made while the popup is open changes the route.
            if (SdkUtil.isAppInstalled(getContext(), "com.oplus.games")
                    && isGameSpaceSupportBirthday(getContext())
                    ) {
                SdkLog.debug("VipBirthdayPopupView", "jumpAssistantTargetPage");
                jumpToWelfareDetail();
            } else {
                ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(getContext(), "games://sdk/home");
                routeBuilder.putExtra("tab", "games://sdk/home/selected/welfare_more")
                        .putExtra("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_detail));
                routeBuilder.start();
            }
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(0);
            }
        } else if (view.getId() == R.id.gcsdk_close_icon) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(1);
            }
        }

    }

    /**
     * Reads and logs the installed version code, then compares it with the minimum. onCreateView
     * and onClick both call it.
     */
    private boolean isGameSpaceSupportBirthday(Context context) {
        int gameSpaceVersion = SdkUtil.getPackageVersionCode(context, "com.oplus.games");
        SdkLog.info("VipBirthdayPopupView", "gameSpaceVersion = " + gameSpaceVersion);
        return gameSpaceVersion >= GAME_SPACE_SUPPORT_BIRTHDAY_JUMP_VERSION;
    }

    private void jumpToWelfareDetail() {
        if(null != popupDto){
            Bundle bundle = new Bundle();
            bundle.putString("arg0", "/assistant-card/second-class-page/welfare/detail");
            bundle.putString("BUNDLE_KEY_ROUTER_SOURCE", "from_union");
            bundle.putString("welfareId", String.valueOf(popupDto.getWelfareId()));
            // Falls back to birthday-welfare when the DTO gives no type string.
            bundle.putString("welfareType", popupDto.getWelfareTypeStr() == null ? "birthday-welfare" : popupDto.getWelfareTypeStr());
            bundle.putString("openSource", "popup");

            ServiceLocator.getService(IServiceBridge.class).invoke(1, SdkUtil.marshallBundle(bundle));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container) {
        View storeVip = inflater.inflate(ScreenUtil.isPortrait()
                        ? R.layout.gcsdk_vip_birthday_popup_port
                        : R.layout.gcsdk_vip_birthday_popup_land, this, true);
        backgroundView = (ImageView) storeVip.findViewById(R.id.gcsdk_popup_background);

        closeIcon = (ImageView) storeVip.findViewById(R.id.gcsdk_close_icon);
        checkoutButton = (ImageView) storeVip.findViewById(R.id.gcsdk_checkout_button);

        backgroundView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        // Checkout shows only when the games app is installed but older than the minimum version.
        // In that case background taps also fall back to the welfare list.
        if (SdkUtil.isAppInstalled(getContext(), "com.oplus.games")
                && !isGameSpaceSupportBirthday(getContext())
        ) {
            checkoutButton.setVisibility(View.VISIBLE);
        }else{
            checkoutButton.setVisibility(View.GONE);
        }

        // Loaded images are cached on disk.
        imageOptions = new DisplayOptions.Builder().cacheOnDisk(true).build();

        return storeVip;
    }

    @Override
    public void onBindData(View converView, PopupDto data) {
        // A constructor bitmap takes precedence, and then neither URL is read.
        if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
        } else {
            String imageUrl = ScreenUtil.isPortrait()
                ? data.getVerticalUrl()
                : data.getHorizontalUrl();
            ImageLoaderHelper.getInstance().loadImage(imageUrl, backgroundView, imageOptions);
        }
    }

    @Override
    public void setData(PopupDto popupDto) {
        super.setData(popupDto);
        this.popupDto = popupDto;
    }
}
