/*
 * Registers a fixed list of routes into the RouteTable passed to init, the class's only method.
 * Each register call pairs two leading strings and a path with an activity class given by its
 * fully qualified name, plus a boolean flag. Four of the calls also pass an interceptor object.
 * The class keeps no state of its own, so every effect of init lands in the registry argument, and
 * calling init again on the same table makes all 28 register calls a second time.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;
import com.nearme.gamecenter.sdk.operation.home.HomeActivityCreateInterceptor;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogListUriInterceptor;
import com.nearme.gamecenter.sdk.operation.verify.VerifiedActivityInterceptor;

/**
 * Implementing UriAnnotationInit lets code that holds only that interface run init without knowing
 * which routes this class carries.
 */
public class UriAnnotationInit_76aae990918fcc76a533d6d3b1c4a480 implements UriAnnotationInit {
    @Override
    public void init(RouteTable registry) {
        // Class names are plain strings, so the compiler does not check them. Renaming or moving
        // an activity such as FullScreenAdActivity leaves this string pointing at the old name
        // until it is edited by hand.
        registry.register("games", "sdk", "/full_screen_ad", "com.nearme.gamecenter.sdk.operation.notice.FullScreenAdActivity", false);
        registry.register("games", "sdk", "/opera_ad", "com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity", false);
        registry.register("games", "sdk", "/pay/lock_pay", "com.nearme.gamecenter.sdk.operation.locksheild.PayLockActivity", false);
        registry.register("games", "sdk", "/pay_guide_login", "com.nearme.gamecenter.sdk.operation.guide.PayGuideLoginActivity", false);
        registry.register("games", "sdk", "/realName/token", "com.nearme.gamecenter.sdk.operation.anti_indulgence.RealNameTokenTipsActivity", false);
        registry.register("games", "sdk", "/realName/aind_show_alert", "com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndShowAlertActivity", false);
        registry.register("games", "sdk", "/realName/aind_limit_play", "com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndLimitPlayActivity", false);
        registry.register("games", "sdk", "/verify_dialog", "com.nearme.gamecenter.sdk.operation.anti_indulgence.VerifyDialogActivity", false);
        registry.register("games", "sdk", "/exit_activity", "com.nearme.gamecenter.sdk.operation.exit.GameExitActivity", true);
        // This route and the twice_real_name route below each construct their own
        // VerifiedActivityInterceptor, so the two share no interceptor object.
        registry.register("games", "sdk", "/verify/real_name", "com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedActivity", true, new VerifiedActivityInterceptor());
        registry.register("games", "sdk", "/verify/twice_real_name", "com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedActivity", true, new VerifiedActivityInterceptor());
        registry.register("games", "sdk", "/game_recommend", "com.nearme.gamecenter.sdk.operation.apprecommend.GRAppStoreActivity", false);
        // This entry and the next pass empty strings as the first two arguments instead of "games"
        // and "sdk", while still giving a path.
        registry.register("", "", "/gcsdk_game_res_update_activity", "com.nearme.gamecenter.sdk.operation.hangup.HangupTipActivity", false);
        registry.register("", "", "/gcsdk_hangup_dialogs_activity", "com.nearme.gamecenter.sdk.operation.hangup.HangupDialogsActivity", false);
        registry.register("games", "sdk", "/gcsdk_choose_birthday", "com.nearme.gamecenter.sdk.operation.home.dialog.ChooseBirthdayActivity", true);
        registry.register("games", "sdk", "/gcsdk_game_upgrade_activity", "com.nearme.gamecenter.sdk.operation.home.dialog.GameUpgradeActivity", true);
        registry.register("games", "sdk", "/dialog/group", "com.nearme.gamecenter.sdk.operation.home.dialog.CombineDialogListActivity", true);
        registry.register("games", "sdk", "/frag/jump_h5_page", "com.nearme.gamecenter.sdk.operation.home.H5FragContainerActivity", true);
        // The HomeActivityCreateInterceptor is created once, when init runs, and is handed to
        // register together with the /home route.
        registry.register("games", "sdk", "/home", "com.nearme.gamecenter.sdk.operation.home.HomeActivity", true, new HomeActivityCreateInterceptor());
        // DialogListUriInterceptor is attached only to this route, and its instance is also
        // created when init runs.
        registry.register("games", "sdk", "/dialog/inner_app", "com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GCDialogListActivity", true, new DialogListUriInterceptor());
        registry.register("games", "sdk", "/frag/container", "com.nearme.game.service.ui.activity.FragContainerActivity", false);
        registry.register("games", "sdk", "/container", "com.nearme.game.service.ui.activity.GamesContainerActivity", false);
        registry.register("games", "sdk", "/exit_guider_activity", "com.nearme.game.service.ui.activity.GameExitGuiderActivity", true);
        registry.register("games", "sdk", "/gcsdk_qrcode_scan_activity_jump_login", "com.nearme.gamecenter.sdk.operation.qrscan.PCLoginActivity", true);
        registry.register("games", "sdk", "/gcsdk_qrcode_scan_activity", "com.nearme.gamecenter.sdk.operation.qrscan.QRScannerActivity", true);
        registry.register("games", "sdk", "/realName/verify_type_select", "com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyTypeSelectActivity", false);
        registry.register("games", "sdk", "/dialog/overlay_permission_guide", "com.nearme.gamecenter.sdk.operation.home.dialog.OverlayPermissionGuideDialogActivity", true);
        registry.register("games", "sdk", "/operations/popup", "com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.OperationsPopupsActivity", true);
    }
}
