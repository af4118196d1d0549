/*
 * Builds the dialogs of the overseas asset-transfer flow and routes their button clicks. On the
 * authorization dialog, the right button checks device brand and account-app feature support, then
 * shows either an unsupported notice, the transfer guide route, or an update prompt that opens the
 * app launcher. On the switch-account dialog, the right button logs out and then logs back in, and
 * reloginHandler closes that dialog and fires the callback once a login result carries a token.
 * Dialogs and callbacks live in fields, so each show call replaces the previous ones.
 */
package com.nearme.game.service.overseaassetstransfer.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity;
import com.nearme.game.service.overseaassetstransfer.dialog.AuthorizationDialog;
import com.nearme.game.service.overseaassetstransfer.dialog.ConfirmDialog;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.basic.SdkBasicUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.msp.MspHelper;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;

public class OverSeaBusHelper {
    private AuthorizationDialog switchCountDialog;
    private AuthorizationDialog authorizationDialog;

    private SwitchCountCallback switchCountCallback;
    private LeftClickListener leftClickListener;

    /**
     * Gate that lets reloginHandler act on only one message per right-button press. It is re-armed
     * before each logout and cleared by the first message handled.
     */
    private boolean awaitingRelogin = true;

    /**
     * Both the logout and the login calls below deliver their messages here. This handler reads
     * switchCountDialog and switchCountCallback, so showSwitchCountDialog must have run before any
     * message arrives.
     */
    private Handler reloginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the first message after the gate is armed is examined. A later message, even
            // one carrying a token, is dropped until the right button is pressed again.
            if (!awaitingRelogin)
                return;

            awaitingRelogin = false;
            if (msg.obj instanceof UserEntity) {
                String token = ((UserEntity) msg.obj).getAuthToken();
                GameLogger.logInfo("OverSeaBusHelper", new Object[]{"doReLogin token empty = " + TextUtils.isEmpty(token)});
                // With an empty or missing token the gate is still consumed, and the dialog stays
                // open with no callback fired.
                if (!TextUtils.isEmpty(token)) {
                    if (switchCountDialog.isShowing()) {
                        switchCountDialog.dismiss();
                    }
                    switchCountCallback.onConfirm();
                }
            }
        }
    };

    public interface SwitchCountCallback {
        void onConfirm();
        void onLeftClick(int closeId);
    }

    public interface LeftClickListener {
        void onLeftClick(int closeId);
    }

    /**
     * The helper keeps no reference to this dialog, so dismissing it is left to the caller through
     * the returned object.
     */
    public AuthorizationDialog showTransferringDialog(Context mContext, String msg) {
        GameLogger.logInfo("OverSeaBusHelper", new Object[]{"showTransferingDialog"});
        AuthorizationDialog ad = new AuthorizationDialog(mContext, 6, msg);
        ad.show();
        return ad;
    }

    public AuthorizationDialog showAuthorizationDialog(final Activity activity, int closeId, final String transferCode, final String transferInfo, String msg, LeftClickListener leftClickListener) {
        // Stored in a field and read only at click time. A later showAuthorizationDialog call
        // therefore also redirects clicks from an earlier, still-open dialog.
        this.leftClickListener = leftClickListener;
        GameLogger.logDebug("OverSeaBusHelper", "showAuthorizationDialog", new Object[0]);
        authorizationDialog = new AuthorizationDialog(activity, closeId, msg);
        AuthorizationDialog.AuthorizationDialogListener onAuthorizationCallbackListener = new AuthorizationDialog.AuthorizationDialogListener() {
            @Override
            public void onLeftButtonClick(int closeId) {
                OverSeaBusHelper.this.leftClickListener.onLeftClick(closeId);
            }

            @Override
            public void onRightButtonClick() {
                // The notice is shown when the device is none of the three brands. It is also
                // shown for a OnePlus device when isOnePlusH2O is true or isVersionAtLeast(22) is
                // false. For example, a OnePlus device passing the H2O check gets the notice even
                // if the account app is recent.
                if (!DeviceUtil.isOppoOrRealmeOrOnPlus() || (DeviceUtil.isOnePlusBrand() && (DeviceUtil.isOnePlusH2O(activity) || !SdkBasicUtil.isVersionAtLeast(22)))) {
                    showNotSupportedDialog(activity);
                } else {
                    // If the feature check fails, realme devices get the unsupported notice. Other
                    // brands get an update prompt naming the package returned by getPackageName.
                    if (UserCenterUtil.isFeatureSupported(activity, 81500, 8150000)) {
                        openTransferGuide(activity, transferInfo, transferCode);
                    }else{
                        if (DeviceUtil.isRealmeBrand()){
                            showNotSupportedDialog(activity);
                        }else {
                            String pkgName = UserCenterUtil.getPackageName(activity);
                            showUpdateAppDialog(activity,pkgName);
                        }
                    }
                }
            }
        };
        authorizationDialog.setDialogListener(onAuthorizationCallbackListener);
        authorizationDialog.show();
        return authorizationDialog;
    }

    private void showNotSupportedDialog(Activity ac) {
        String title = ac.getString(R.string.gcsdk_assets_transfer_reminder);
        String btn = ac.getString(R.string.gcsdk_oversea_assets_transfer_btn_got_it);
        String msg = ac.getString(R.string.gcsdk_assets_transfer_not_support);
        // doNothing is passed as the action, so the button triggers nothing beyond what
        // ConfirmDialog itself does.
        ConfirmDialog confirmDialog = new ConfirmDialog(ac, msg, title, btn, OverSeaBusHelper::doNothing);
        confirmDialog.show();
    }

    private void openTransferGuide(Activity activity, String transferInfo, String transferCode) {
        Bundle bundle = new Bundle();
        bundle.putString(AssetsTransferGuideActivity.EXTRA_TRANSFER_INFO, transferInfo);
        bundle.putString(AssetsTransferGuideActivity.EXTRA_TRANSFER_CODE, transferCode);
        // Transfer info and code travel as extras under the guide activity's keys, and the route
        // string picks the target screen.
        new ActivityRouter(activity, "games://sdk/oversea_assets_transfer").withExtras(bundle).start();
    }

    private void showUpdateAppDialog(Activity ac, String packageName) {
        // Stays null when none of the three brand checks match. The null is then formatted into
        // both the title and the message.
        String myApp = null;
        if (DeviceUtil.isOppoBrand()) {
            myApp = ac.getString(R.string.gcsdk_assets_transfer_update_my_oppo_app);
        } else if (DeviceUtil.isRealmeBrand()) {
            myApp = ac.getString(R.string.gcsdk_assets_transfer_update_my_oppo_realme);
        } else if (DeviceUtil.isOnePlusBrand()) {
            myApp = ac.getString(R.string.gcsdk_assets_transfer_update_my_oppo_one_plus);
        }
        String title = ac.getString(R.string.gcsdk_assets_transfer_update_my_oppo, myApp);
        String btn = ac.getString(R.string.gcsdk_oversea_assets_transfer_btn_got_it);
        String msg = ac.getString(R.string.gcsdk_assets_transfer_update_my_oppo_content, myApp);
        ConfirmDialog confirmDialog = new ConfirmDialog(ac, title, msg, btn, () ->{
            openAppStore(ac, packageName);
        });
        confirmDialog.show();
    }

    /**
     * Any exception from the launch is logged and swallowed, so it never reaches the dialog's
     * click handler.
     */
    private static void openAppStore(Activity activity, String pkgName) {
        try {
            ActivityLauncher.INSTANCE.launch(activity, pkgName);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Does nothing when no authorization dialog has been created or when it is already hidden.
     */
    public void dismissAuthorizationDialog() {
        if (authorizationDialog != null) {
            if (authorizationDialog.isShowing()) {
                authorizationDialog.dismiss();
            }
        }
    }

    /**
     * The callback is stored in a field that the anonymous listener and reloginHandler read later.
     * The dialog message comes from gameAccountsDto, which must not be null.
     */
    public AuthorizationDialog showSwitchCountDialog(final Context context, int closeId, GameAccountsDto gameAccountsDto, SwitchCountCallback switchCountCallback) {
        this.switchCountCallback = switchCountCallback;
        GameLogger.logInfo("OverSeaBusHelper", new Object[]{"showSwitchCountDialog"});
        switchCountDialog = new AuthorizationDialog(context, closeId, gameAccountsDto.getMsg());
        AuthorizationDialog.AuthorizationDialogListener onSwitchCountCallbackListener = new AuthorizationDialog.AuthorizationDialogListener() {
            @Override
            public void onLeftButtonClick(int closeId) {
                OverSeaBusHelper.this.switchCountCallback.onLeftClick(closeId);
            }

            @Override
            public void onRightButtonClick() {
                // Re-armed before logout so that the next message reaching reloginHandler is
                // examined.
                awaitingRelogin = true;
                UcHelper.logout(context, new MspHelper.LogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        GameLogger.logInfo("OverSeaBusHelper", new Object[]{"onLogoutSuccess"});
                        // Login runs only after a successful logout. On logout failure the event
                        // is just logged and the dialog stays open.
                        UcHelper.login(context, reloginHandler);
                    }

                    @Override
                    public void onLogoutFailed() {
                        GameLogger.logInfo("OverSeaBusHelper", new Object[]{"onLogoutFail"});
                    }
                }, reloginHandler, "");
            }
        };
        switchCountDialog.setDialogListener(onSwitchCountCallbackListener);
        switchCountDialog.show();
        return switchCountDialog;
    }

    /**
     * No-op action for confirm dialogs whose button needs no further work.
     */
    private static void doNothing() {
    }
}
