/*
 * Bridge object whose @JavascriptInterface methods let page script check installed apps, get login
 * info and credit score, copy text, show toasts, open games or new web pages, and close the page.
 * openWebView and getPhotoChoice post their work to a main-looper Handler, because WebView calls
 * these methods on a background thread. getLoginInfo and callNativeApi answer only when
 * WebViewAuthUtils reports the WebView's auth info as authorized; otherwise they return an empty
 * string or null.
 */
package com.nearme.gamecenter.sdk.operation.webview.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.StringUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.webview.auth.WebViewAuthUtils;
import com.nearme.gamecenter.sdk.operation.notice.FullScreenWebviewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NMActionHandler {
    private WebView mWebview;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private Handler mHander;
    private static final String NATIVE_KEY_API = "api";
    private static final String NATIVE_KEY_TYPE = "type";
    private static final String NATIVE_MTD_GETVIPLEVEL = "getviplevel";
    private static final String NATIVE_API_VALUE_TOOL = "tool";
    private static final String NATIVE_MTD_GETCREDIT = "get_score";
    private static final String M_TRUE = "TRUE";
    private static final String M_FALSE = "FALSE";
    private static final String ACTION_NAME = "aciontName";
    private static final String ACTION_PARAMS = "params";
    private static final String ACTION_PHOTO_CHOICE = "photoChoice";
    /**
     * Receives photo choice requests; it stays null until setAction is called, and while it is
     * null getPhotoChoice drops the request.
     */
    private ActionCallback mAction;
    private Context mContext;


    public NMActionHandler(Context context, WebView webview) {
        mHander = new Handler(Looper.getMainLooper());
        mContext = context;
        mWebview = webview;
    }


    @JavascriptInterface
    public String isInstalled(String gamepackagename) {
        String[] gamesecinfo = getGameVersionName(mContext, gamepackagename);
        // Returns the strings TRUE or FALSE rather than a boolean; any lookup failure counts as
        // not installed.
        return gamesecinfo != null ? M_TRUE : M_FALSE;
    }

    /**
     * Returns {versionName, versionCode} for an installed package, or null when the name is null
     * or PackageManager throws, such as NameNotFoundException for a missing package.
     */
    private String[] getGameVersionName(Context context, String pkgName) {
        if (pkgName == null) {
            return null;
        } else {
            PackageManager pm = context.getPackageManager();

            String versionName;
            try {
                PackageInfo e = pm.getPackageInfo(pkgName, 0);
                versionName = e.versionName;
                int versionCode = e.versionCode;
                // For this one package the version code is divided by 10 with integer division, so
                // 5201 becomes 520.
                if ("com.nearme.gamecenter".equals(pkgName)) {
                    versionCode /= 10;
                }

                return new String[]{versionName, versionCode + ""};
            } catch (Exception e) {
                return null;
            }
        }
    }

    @JavascriptInterface
    public String getLoginInfo() {
        // Device info with token is given only to authorized pages; others get an empty string,
        // not null.
        boolean authorized = WebViewAuthUtils.isAuthorized(WebViewAuthUtils.getAuthInfo(mWebview));
        return authorized
                ? StringUtil.getDeviceInfoWithToken(mContext) : "";
    }

    @JavascriptInterface
    public void closePage() {
        GameLogger.logDebug("NMActionHandler", "closePage()", new Object[0]);
        Context context = mContext;
        // Only an Activity context can be finished; with any other context the call does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    @JavascriptInterface
    public void clipboardText(String code) {
        StringUtil.copyToClipboard(code, this.mContext);
    }

    @JavascriptInterface
    public void makeToast(String text) {

        // Toast failures are swallowed so the script call never sees an exception.
        try {
            ToastUtil.showToast(mContext, text);
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void getPhotoChoice(final String params) {
        // Runs on the main thread and hands the callback a JSON string holding the fixed action
        // name and the raw params, e.g. {"aciontName":"photoChoice","params":"..."}.
        mHander.post(new Runnable() {
            public void run() {
                try {
                    if (mAction != null) {
                        JSONObject e = new JSONObject();
                        e.put(NMActionHandler.ACTION_NAME, ACTION_PHOTO_CHOICE);
                        e.put(NMActionHandler.ACTION_PARAMS, params);
                        mAction.onAction(e.toString());
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }

            }
        });
    }

    @JavascriptInterface
    public void openGame(String gamepkg) {
        try {
            ActivityLauncher.launch(this.mContext, gamepkg);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @JavascriptInterface
    public void openWebView(final String title, final String url, final String type) {
        mHander.post(new Runnable() {
            @Override
            public void run() {
                try {
                    GameLogger.logDebug("NMActionHandler", "openWebView():" + "title = " + title + " url = " + url + " type = " + type, new Object[0]);
                    // Any URL containing forum.php, query string or not, opens in the full-screen
                    // web view; everything else opens in the smaller web view activity. A null url
                    // throws inside the try and is only logged.
                    if (url.contains("forum.php")) {
                        // 论坛统一使用全屏页面展示
                        jumpToFullWebviewActivity(title, url);
                    } else {
                        jumpToLittleWebViewAct(url, title);
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Starts the full-screen web view route with title and URL extras, and passes
     * FLAG_ACTIVITY_NEW_TASK under the router's flags extra key.
     */
    private void jumpToFullWebviewActivity(String title, String url) {
        new ActivityRouteBuilder(mContext, "games://sdk/full_screen_web_view")
            .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
            .putExtra(FullScreenWebviewActivity.KEY_TITLE, title)
            .putExtra(FullScreenWebviewActivity.KEY_URL, url)
            .putExtra("com.heytap.cdo.component.activity.flags", (Object) Intent.FLAG_ACTIVITY_NEW_TASK)
            .start();
    }

    /**
     * Uses the same route pattern as the full-screen jump, but targets the opera_ad route with the
     * bottom hint turned off; the argument order here is url, then title.
     */
    private void jumpToLittleWebViewAct(String url, String title) {
        new ActivityRouteBuilder(mContext, "games://sdk/opera_ad")
            .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
            .putExtra("KEY_WEB_URL", url)
            .putExtra("KEY_WEB_TITLE", title)
            .putExtra("KEY_WEB_SHOW_BOTTOM_HINT", false)
            .putExtra("com.heytap.cdo.component.activity.flags", (Object) Intent.FLAG_ACTIVITY_NEW_TASK)
            .start();
    }

    /**
     * Expects JSON such as {"api":"tool","type":"get_score"}. Unauthorized pages, malformed JSON
     * and any other api and type pair get null. A missing key leaves api or type null, which
     * getNativeMethod treats as no match.
     */
    @JavascriptInterface
    public String callNativeApi(String params) {
        boolean authorized = WebViewAuthUtils.isAuthorized(WebViewAuthUtils.getAuthInfo(mWebview));
        if (!authorized) {
            return null;
        }
        String api = null;
        String type = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has(NATIVE_KEY_API)) {
                api = jsonObject.getString(NATIVE_KEY_API);
            }
            if (jsonObject.has(NATIVE_KEY_TYPE)) {
                type = jsonObject.getString(NATIVE_KEY_TYPE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return getNativeMethod(api, type);
    }

    private String getNativeMethod(String api, String type) {
        if (TextUtils.equals(type, NATIVE_MTD_GETCREDIT)
                && TextUtils.equals(api, NATIVE_API_VALUE_TOOL)) {
            // 获取积分数量
            return getCreditScore();
        }

        return null;
    }

    /**
     * Returns the account's credit as a decimal string, so 120 becomes "120", or "0" when no
     * account service is registered.
     */
    private String getCreditScore() {
        AccountInterface accountService = ServiceLocator.get(AccountInterface.class);
        if (accountService != null) {
            int coin = accountService.getCredit();
            return String.valueOf(coin);
        } else {
            // 获取不到默认为0
            return "0";
        }
    }


    @JavascriptInterface
    public void setAction(ActionCallback action) {
        mAction = action;
    }


    private interface ActionCallback {
        void onAction(String act);
    }


    @JavascriptInterface
    public int getSdkJarVersion() {
        return ScreenUtil.getSdkVersion();
    }
}
