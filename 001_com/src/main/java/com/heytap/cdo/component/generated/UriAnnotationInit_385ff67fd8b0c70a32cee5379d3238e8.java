/*
 * Fills the RouteTable it is given with fixed path-to-activity entries. Each register call binds a
 * path such as "/home" to an activity class named by a fully qualified string, so these activities
 * are not referenced at compile time here. Entries differ in their two leading string arguments
 * and their boolean flag. Four entries also attach an interceptor, and each of those gets its own
 * new interceptor object. The method keeps no state and only adds entries to the registry.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;
import com.nearme.gamecenter.sdk.operation.home.HomeActivityCreateInterceptor;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogListUriInterceptor;
import com.nearme.gamecenter.sdk.operation.verify.VerifiedActivityInterceptor;

/**
 * Generated init that registers the URI routes to their activities.
 */
public class UriAnnotationInit_385ff67fd8b0c70a32cee5379d3238e8 implements UriAnnotationInit {
    @Override
    public void init(final RouteTable registry) {
        // Pay, anti-indulgence, full screen ad and verify-type-select routes pass "games" and
        // "sdk" as the leading arguments, while the rest pass empty strings.
        registry.register("games", "sdk", "/pay/lock_pay", "com.nearme.gamecenter.sdk.operation.locksheild.PayLockActivity", false);
        registry.register("", "", "/pay_guide_login", "com.nearme.gamecenter.sdk.operation.guide.PayGuideLoginActivity", false);
        registry.register("games", "sdk", "/realName/aind_limit_play", "com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndLimitPlayActivity", false);
        registry.register("games", "sdk", "/realName/token", "com.nearme.gamecenter.sdk.operation.anti_indulgence.RealNameTokenTipsActivity", false);
        registry.register("games", "sdk", "/realName/aind_show_alert", "com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndShowAlertActivity", false);
        registry.register("games", "sdk", "/verify_dialog", "com.nearme.gamecenter.sdk.operation.anti_indulgence.VerifyDialogActivity", false);
        registry.register("", "", "/exit_activity", "com.nearme.gamecenter.sdk.operation.exit.GameExitActivity", true);
        // Both real-name verification routes use VerifiedActivityInterceptor, but each builds a
        // separate instance, so the two share no interceptor state.
        registry.register("", "", "/verify/real_name", "com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedActivity", true, new VerifiedActivityInterceptor());
        registry.register("", "", "/verify/twice_real_name", "com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedActivity", true, new VerifiedActivityInterceptor());
        registry.register("", "", "/opera_ad", "com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity", false);
        registry.register("games", "sdk", "/full_screen_ad", "com.nearme.gamecenter.sdk.operation.notice.FullScreenAdActivity", false);
        // "/home" is the only route given HomeActivityCreateInterceptor.
        registry.register("", "", "/home", "com.nearme.gamecenter.sdk.operation.home.HomeActivity", true, new HomeActivityCreateInterceptor());
        registry.register("", "", "/frag/jump_h5_page", "com.nearme.gamecenter.sdk.operation.home.H5FragContainerActivity", true);
        registry.register("", "", "/gcsdk_game_upgrade_activity", "com.nearme.gamecenter.sdk.operation.home.dialog.GameUpgradeActivity", true);
        registry.register("", "", "/dialog/group", "com.nearme.gamecenter.sdk.operation.home.dialog.CombineDialogListActivity", true);
        // DialogListUriInterceptor is attached here only, not to the "/dialog/group" route above.
        registry.register("", "", "/dialog/inner_app", "com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GCDialogListActivity", true, new DialogListUriInterceptor());
        registry.register("", "", "/game_recommend", "com.nearme.gamecenter.sdk.operation.apprecommend.GRAppStoreActivity", false);
        // These two container routes and the exit guider route point into the
        // com.nearme.game.service package instead of the operation packages used elsewhere.
        registry.register("", "", "/frag/container", "com.nearme.game.service.ui.activity.FragContainerActivity", false);
        registry.register("", "", "/container", "com.nearme.game.service.ui.activity.GamesContainerActivity", false);
        registry.register("", "", "/exit_guider_activity", "com.nearme.game.service.ui.activity.GameExitGuiderActivity", true);
        registry.register("games", "sdk", "/realName/verify_type_select", "com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyTypeSelectActivity", false);
        registry.register("", "", "/dialog/overlay_permission_guide", "com.nearme.gamecenter.sdk.operation.home.dialog.OverlayPermissionGuideDialogActivity", true);
    }
}
