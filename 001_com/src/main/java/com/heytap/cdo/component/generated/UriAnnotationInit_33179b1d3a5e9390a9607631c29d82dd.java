/*
 * Fills a caller-supplied RouteTable with path-to-activity entries in one pass of register calls,
 * run in source order. Each call passes two leading strings (either both empty or "games" and
 * "sdk"), a path, the target activity's fully qualified name as a string, and a boolean. Three
 * paths also pass a freshly built interceptor object. init is the class's only method and keeps no
 * state, so everything it sets up lives in the RouteTable afterwards.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;
import com.nearme.gamecenter.sdk.operation.home.HomeActivityCreateInterceptor;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogListUriInterceptor;
import com.nearme.gamecenter.sdk.operation.verify.VerifiedActivityInterceptor;

public class UriAnnotationInit_33179b1d3a5e9390a9607631c29d82dd implements UriAnnotationInit {
    // Registers scheme/host/path routes to their activity classes.
    @Override
    public void init(RouteTable handler) {
        // The activity is named by a string, not a class literal, so the compiler neither checks
        // that the class exists nor loads it here. Renaming or moving an activity means editing
        // this string by hand.
        handler.register("","","/pay_guide_login","com.nearme.gamecenter.sdk.operation.guide.PayGuideLoginActivity",false);
        handler.register("","","/frag/jump_h5_page","com.nearme.gamecenter.sdk.operation.home.H5FragContainerActivity",true);
        // Only the GCDialogListActivity, HomeActivity and RealNameVerifiedActivity routes pass a
        // sixth argument. Each such call builds a new instance every time init runs.
        handler.register("","","/dialog/inner_app","com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GCDialogListActivity",true,new DialogListUriInterceptor());
        handler.register("","","/gcsdk_game_upgrade_activity","com.nearme.gamecenter.sdk.operation.home.dialog.GameUpgradeActivity",true);
        handler.register("","","/dialog/group","com.nearme.gamecenter.sdk.operation.home.dialog.CombineDialogListActivity",true);
        // Unlike the activity names, HomeActivityCreateInterceptor is imported and constructed, so
        // its constructor runs during init and renaming it fails the build.
        handler.register("","","/home","com.nearme.gamecenter.sdk.operation.home.HomeActivity",true,new HomeActivityCreateInterceptor());
        handler.register("","","/opera_ad","com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity",false);
        // From here on, some entries pass "games" and "sdk" as their first two arguments while
        // others pass two empty strings. Each path in this method is registered once, so the two
        // forms never compete for the same path here.
        handler.register("games","sdk","/full_screen_ad","com.nearme.gamecenter.sdk.operation.notice.FullScreenAdActivity",false);
        handler.register("","","/verify/real_name","com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedActivity",true,new VerifiedActivityInterceptor());
        handler.register("games","sdk","/pay/lock_pay","com.nearme.gamecenter.sdk.operation.locksheild.PayLockActivity",false);
        handler.register("games","sdk","/realName/token","com.nearme.gamecenter.sdk.operation.anti_indulgence.RealNameTokenTipsActivity",false);
        handler.register("games","sdk","/verify_dialog","com.nearme.gamecenter.sdk.operation.anti_indulgence.VerifyDialogActivity",false);
        handler.register("games","sdk","/realName/aind_limit_play","com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndLimitPlayActivity",false);
        handler.register("games","sdk","/realName/aind_show_alert","com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndShowAlertActivity",false);
        handler.register("","","/exit_activity","com.nearme.gamecenter.sdk.operation.exit.GameExitActivity",true);
        handler.register("","","/game_recommend","com.nearme.gamecenter.sdk.operation.apprecommend.GRAppStoreActivity",false);
        handler.register("","","/exit_guider_activity","com.nearme.game.service.ui.activity.GameExitGuiderActivity",true);
        handler.register("","","/frag/container","com.nearme.game.service.ui.activity.FragContainerActivity",false);
        handler.register("","","/container","com.nearme.game.service.ui.activity.GamesContainerActivity",false);
        handler.register("","","/dialog/overlay_permission_guide","com.nearme.gamecenter.sdk.operation.home.dialog.OverlayPermissionGuideDialogActivity",true);
        handler.register("games","sdk","/realName/verify_type_select","com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyTypeSelectActivity",false);
    }
}
