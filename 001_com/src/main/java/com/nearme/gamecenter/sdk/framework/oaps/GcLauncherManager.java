/*
 * Launches game center and market pages from the SDK. launchGameCenter acts only after
 * markInitialized has set the static initialized flag. It then chooses one of three paths: a
 * redirect that carries a goback parameter, a direct open of the request URL, or the SDK's own
 * reload page. Any exception on those paths becomes an update toast. The navigate methods pass a
 * route string and optional scene extras to ActivityRouteBuilder. The openAppDetail methods feed
 * openAppDetailInMarket, which builds a market details URL and passes it to
 * openMarketUrlWithCallback; that method picks one of two market packages and reports the outcome
 * through an optional ResultCallback.
 */
package com.nearme.gamecenter.sdk.framework.oaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;

public class GcLauncherManager {
    /**
     * Process-wide flag read by isInitialized and launchGameCenter; only markInitialized writes
     * it, always setting it to true, and nothing here resets it.
     */
    private static boolean initialized = false;

    public static boolean isOapsSupported(Context context) {
        return true;
    }

    public static boolean isLauncherAvailable(Context context) {
        return true;
    }

    public static boolean isUpgradeSupported(Context context) {
        return true;
    }

    public static boolean isInstallSupported(Context context) {
        return true;
    }

    /**
     * Reads the versionCode of the hard-coded game center package; any failure, such as the
     * package being absent, is logged and returned as 0, so 0 means unknown rather than a real
     * version.
     */
    public static int getGameCenterVersionCode(Context context) {
        try {
            PackageInfo msg = context.getPackageManager().getPackageInfo("com.nearme.gamecenter", 0);
            return msg.versionCode;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return 0;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static boolean launchGameCenter(RouteRequest routeRequest) {
        // Without a prior markInitialized call this skips everything, returns false and opens
        // nothing.
        if (GcLauncherManager.initialized) {
            Context context = routeRequest.getContext();
            try {
                String errorUrl = routeRequest.getUri().toString();

                // The goback branch is taken when this check on the context and request URL
                // returns true; the other branches use the request URL unchanged.
                if (o_com.cdo.oaps.api.b.a(context, errorUrl)) {
                    String originUrl;
                    if (errorUrl.contains("?")) {
                        originUrl = errorUrl + "&goback=1";
                    } else {
                        originUrl = errorUrl + "?goback=1";
                    }
                    // When isColorOsAtLeast11 is false, the result of opening the amended URL is
                    // returned directly; otherwise openUrlAndFinish opens it and finishes the top
                    // BaseActivity, and the method falls through to return false.
                    if (!UriUtil.isColorOsAtLeast11()) {
                        return o_com.cdo.oaps.a.a.a.a_2.a(context, originUrl);
                    }
                    openUrlAndFinish(context, originUrl);
                } else if (!TextUtils.isEmpty(SdkUtil.getGameAppVersionName(context))) {
                    o_com.cdo.oaps.a.a.a.a_2.a(context, errorUrl);
                } else {
                    // With no version name the user is sent to the SDK's own reload_game_center
                    // container page instead.
                    openReloadGameCenter(routeRequest);
                }
            } catch (Exception e) {
                // Any exception from the steps above, including from the open calls, ends in a
                // toast asking the user to update rather than in a thrown error.
                ToastUtil.showToastById(context, R.string.gcsdk_please_update_gc);
            }

        }
        // Every path except the early return in the goback branch returns false, so false alone
        // does not mean nothing was opened.
        return false;
    }

    /**
     * Opens the /container route with the reload fragment URL, copies all extras of the original
     * request and sets title style 1; openUpgradeGameCenter does the same with the upgrade
     * fragment URL.
     */
    public static void openReloadGameCenter(RouteRequest route_request) {
        (new ActivityRouteBuilder(route_request.getContext(), Router.buildPath("/container")))
                .putValue("BUNDLE_KEY_FRAG_URL", "games://sdk/reload_game_center")
                .putExtras(route_request.getExtras())
                .putValue("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1).prepare().start();
    }

    public static void openUpgradeGameCenter(RouteRequest route_request) {
        (new ActivityRouteBuilder(route_request.getContext(), Router.buildPath("/container")))
                .putValue("BUNDLE_KEY_FRAG_URL", "games://sdk/upgrade_game_center")
                .putExtras(route_request.getExtras())
                .putValue("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1).prepare().start();
    }

    public static void openUrlAndFinish(Context context, String redirectUrl) {
        // Opening and finishing share one try, so if openOapsUrl throws, the top activity stays
        // open and the Throwable is only logged.
        try {
            UriUtil.openOapsUrl(context, redirectUrl);
            BaseActivity topActivity = BaseActivity.getTopActivity();
            if (topActivity != null) {
                topActivity.finish();
            }
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
        }

    }

    public static void navigateTo(Context context, String navigateTo) {
        // A null or empty route is ignored without error.
        if (!TextUtils.isEmpty(navigateTo)) {
            new ActivityRouteBuilder(context, navigateTo).start();
        }
    }

    public static boolean navigateWithScene(Context context, String pageId, String jumpScene) {
        (new ActivityRouteBuilder(context, pageId))
                .putValue("jump_scene", jumpScene).start();
        // Always true; the result does not reflect whether start succeeded.
        return true;
    }

    /**
     * Works like navigateWithScene with module_id and page_id extras added, and likewise always
     * returns true.
     */
    public static boolean navigateWithSceneAndPage(Context context, String navigateTo, String jumpScene, String module_id, String page_id) {
        (new ActivityRouteBuilder(context, navigateTo))
                .putValue("jump_scene", jumpScene)
                .putValue("module_id", module_id)
                .putValue("page_id", page_id).start();
        return true;
    }

    public static void openAppDetail(final Activity pPkgName, final String pMarketId, final String pSourcePage, final String pVerId) {
        // Delegates with no callback, fromGame set to true, and an empty override and version, so
        // the URL gets style=1 and no v_code.
        openAppDetailInMarket(pPkgName, pMarketId, pSourcePage, pVerId, null, true, "", "");
    }

    public static void openAppDetailWithVersion(final Activity pActivity, final String pPkgName,
                                                final String pMarketId, String pVerId, String pVersion) {
        // pVersion is passed through and becomes the style value of the market URL.
        openAppDetailInMarket(pActivity, pPkgName, pMarketId, pVerId, null, true, "", pVersion);
    }

    public static void openAppDetailInMarket(final Activity pPkgName, final String pMarketId,
                                             final String pSourcePage, final String pVerId, final ResultCallback resultCallback,
                                             final boolean fromGame, final String pOverrideStyle, final String pVersion) {
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("market://details?");
        uriBuilder.append("id").append("=").append(pMarketId);
        uriBuilder.append("&").append("caller").append("=").append(ScreenUtil.getPackageName());
        uriBuilder.append("&").append("token").append("=").append(pVerId);
        uriBuilder.append("&").append("atd").append("=").append(true);
        if (!TextUtils.isEmpty(pVersion)) {
            uriBuilder.append("&").append("style").append("=").append(pVersion);
        } else {
            uriBuilder.append("&").append("style").append("=").append("1");
        }
        // m and v_code are added only when their source strings are non-empty.
        if (!TextUtils.isEmpty(pSourcePage)) {
            uriBuilder.append("&").append("m").append("=").append(pSourcePage);
        }
        uriBuilder.append("&").append("pb").append("=").append(true);
        if (!TextUtils.isEmpty(pOverrideStyle)) {
            uriBuilder.append("&").append("v_code").append("=").append(pOverrideStyle);
        }
        GameLogger.logDebug("GcLauncherManager", "跳转到商店应用详情的地址：" + uriBuilder, new Object[0]);

        openMarketUrlWithCallback(pPkgName, uriBuilder.toString(), resultCallback, fromGame);
    }

    public static void openMarketUrl(final Activity pActivity, String pMarketUrl) {
        openMarketUrlWithCallback(pActivity, pMarketUrl, null, true);
    }

    public static void openMarketUrlWithCallback(final Activity pActivity, String pMarketUrl,
                                                 final ResultCallback resultCallback, final boolean fromGame) {
        try {
            Uri uri = Uri.parse(pMarketUrl);
            // Targets the first market package when DeviceUtil reports it installed and enabled,
            // and the second one otherwise; both branches build the same VIEW intent.
            if (DeviceUtil.isPackageInstalledAndEnable(pActivity, "com.oppo.market")) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.oppo.market");
                if (fromGame) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // With an activity the launch uses request code 0; with none, the application
                // context from SdkUtil starts it.
                if (pActivity != null) {
                    pActivity.startActivityForResult(intent, 0);
                } else {
                    SdkUtil.getApplicationContext().startActivity(intent);
                }
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.heytap.market");
                if (fromGame) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (pActivity != null) {
                    pActivity.startActivityForResult(intent, 0);
                } else {
                    SdkUtil.getApplicationContext().startActivity(intent);
                }
            }
            // Success 200 is reported once the start call returns without throwing; any Throwable,
            // such as no activity handling the intent, is logged and reported as failure 404.
            if (resultCallback != null) {
                resultCallback.onSuccess(200, "Success");
            }
        } catch (Throwable e) {
            GameLogger.logError("GcLauncherManager", "跳转商店崩溃", new Object[]{e});
            if (resultCallback != null) {
                resultCallback.onFailure(404, "Failed");
            }
        }
    }
}
