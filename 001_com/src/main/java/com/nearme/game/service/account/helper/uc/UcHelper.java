package com.nearme.game.service.account.helper.uc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.msp.account.AccountWrapper;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.msp.MspHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import o_com.heytap.usercenter.accountsdk.model.AccountEntity;

/**
 * The SDK's access to the user center (UC), the device's account app: whether it is there and
 * logged in, its token, user name and ssoid, and its login, logout and account-switch requests.
 * Every call goes through the MSP account wrapper; a request's answer comes to the handler it is
 * given, as a Message whose obj is the UserEntity (result 30001001 is a login).
 */
public class UcHelper {
    private static final String TAG = "UcHelper";
    /** How long the cached login state of the UC counts as current. */
    private static final long CACHE_VALID_MILLIS = 5 * 60 * 1000L;

    private static final AccountWrapper ACCOUNT = new AccountWrapper();
    private static final AtomicBoolean UC_CHECK_PENDING = new AtomicBoolean(false);
    private static final AtomicBoolean LOGIN_FLAG = new AtomicBoolean(false);
    private static final AtomicBoolean UC_LOGOUT_FLAG = new AtomicBoolean(false);
    private static volatile boolean ucCheckDone = false;
    private static volatile boolean requesting = false;
    private static volatile long lastResetTime = 0L;
    private static volatile Context appContext;

    /** Told when a visitor account's upgrade is verified by the UC. */
    public interface UcCallback {
        void onUpgradeVerified();
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void initUcHelper(Context context) {
        init(context);
    }

    private static String appCode() {
        String code = ScreenUtil.getAppCode();
        return code == null ? "" : code;
    }

    private static Context context(Context context) {
        return context != null ? context : appContext;
    }

    /** Set when a UC check was asked for; the next resume takes it up. */
    public static AtomicBoolean ucCheckPending() {
        return UC_CHECK_PENDING;
    }

    public static boolean isUcCheckDone() {
        return ucCheckDone;
    }

    public static boolean hasUcApk(Context context) {
        Context ctx = context(context);
        return ctx != null && ACCOUNT.hasUserCenterApp(ctx);
    }

    public static boolean isUcInstalled(Context context) {
        return hasUcApk(context);
    }

    public static boolean hasNewUc(Context context) {
        return hasUcApk(context) && ACCOUNT.isVersionUpV320(context(context));
    }

    public static boolean isUcAvailable(Context context) {
        return hasUcApk(context);
    }

    public static boolean isUcAccountAvailable(Context context) {
        return hasUcApk(context);
    }

    public static boolean isUcRequired(Context context) {
        return hasUcApk(context);
    }

    public static boolean isUcUnavailable() {
        return !hasUcApk(appContext);
    }

    public static boolean isUcLoggedIn(Context context) {
        Context ctx = context(context);
        boolean login = ctx != null && ACCOUNT.isLogin(ctx, appCode());
        ucCheckDone = true;
        return login;
    }

    public static boolean isUcLoggedIn() {
        return isUcLoggedIn(appContext);
    }

    public static boolean isUcLogin(Context context) {
        return isUcLoggedIn(context);
    }

    public static boolean isGameLogin(Context context) {
        return isUcLoggedIn(context);
    }

    public static boolean isUcAccountLoggedOut(Context context) {
        return !isUcLoggedIn(context);
    }

    public static boolean isEqualToUcAccount(Context context, String userName) {
        String ucUserName = getUcUserName(context);
        return !TextUtils.isEmpty(userName) && userName.equalsIgnoreCase(ucUserName);
    }

    public static boolean isCacheValid() {
        return System.currentTimeMillis() - lastResetTime < CACHE_VALID_MILLIS;
    }

    public static void setLastResetTime(long time) {
        lastResetTime = time;
    }

    public static String getUcUserName(Context context) {
        Context ctx = context(context);
        return ctx == null ? "" : ACCOUNT.getUserName(ctx, appCode());
    }

    public static String getUcAccountName(Context context) {
        return getUcUserName(context);
    }

    public static String getUcToken(Context context) {
        Context ctx = context(context);
        return ctx == null ? "" : ACCOUNT.getToken(ctx, appCode());
    }

    public static String getUcSsoid(Context context) {
        Context ctx = context(context);
        if (ctx == null) {
            return "";
        }
        AccountEntity entity = ACCOUNT.getAccountEntity(ctx, appCode());
        return entity == null || entity.ssoid == null ? "" : entity.ssoid;
    }

    /** The installed UC app's package, "" when there is none. */
    public static String getUcPackageName(Context context) {
        PackageInfo info = ucPackage(context);
        return info == null ? "" : info.packageName;
    }

    public static int getUcVersionCode(Context context) {
        PackageInfo info = ucPackage(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo ucPackage(Context context) {
        Context ctx = context(context);
        if (ctx == null) {
            return null;
        }
        String[] packages = {"com.oplus.account", "com.heytap.vip", "com.oplus.vip", "com.heytap.usercenter", "com.oppo.usercenter"};
        for (String pkg : packages) {
            try {
                return ctx.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    /** Set while a login runs; cleared when it ends. */
    public static AtomicBoolean getLoginFlag() {
        return LOGIN_FLAG;
    }

    /** Set when the UC logged out while the game ran; the login page takes it up on resume. */
    public static AtomicBoolean getUcLogoutFlag() {
        return UC_LOGOUT_FLAG;
    }

    /** A token request to the UC is on its way. */
    public static boolean isUcBusy() {
        return requesting;
    }

    public static void clearRequestState(Context context) {
        requesting = false;
    }

    /** The same user is logged in to the UC, so a new token can be asked for without the page. */
    public static boolean canReLoginWithUc(Context context, String username) {
        return isUcLoggedIn(context) && isEqualToUcAccount(context, username);
    }

    /**
     * After a login with a UC token: a visitor account the UC has upgraded is done at once.
     */
    public static void handleUcLoginInfo(Activity activity, AccountInfo accountInfo, UcCallback callback) {
        if (accountInfo == null || callback == null) {
            return;
        }
        if (isUcLoggedIn(activity) && isEqualToUcAccount(activity, accountInfo.getUsername())
                && !TextUtils.isEmpty(accountInfo.getMobile())) {
            callback.onUpgradeVerified();
        }
    }

    public static void openUserPage(Context context) {
        Context ctx = context(context);
        if (ctx != null) {
            ACCOUNT.startAccountSettingActivity(ctx, appCode());
        }
    }

    /** Asks the UC for a token; the answer comes to handler. */
    public static void requestToken(Context context, Handler handler) {
        Context ctx = context(context);
        if (ctx == null) {
            return;
        }
        requesting = true;
        LOGIN_FLAG.set(true);
        ACCOUNT.reqToken(ctx, handler, appCode());
    }

    public static void startUcLogin(Activity activity, Handler handler) {
        GameLogger.logDebug(TAG, "startUcLogin");
        requestToken(activity, handler);
    }

    /**
     * With a user name other than the UC's, the UC is asked to sign in again (the user picks the
     * account); otherwise a token is asked for.
     */
    public static void startUcLogin(Activity activity, Handler handler, String username, boolean silent) {
        GameLogger.logDebug(TAG, "startUcLogin username set, silent = " + silent);
        if (!TextUtils.isEmpty(username) && !isEqualToUcAccount(activity, username)) {
            requesting = true;
            LOGIN_FLAG.set(true);
            ACCOUNT.reqReSignin(activity, handler, appCode());
        } else {
            requestToken(activity, handler);
        }
    }

    public static void login(Context context, Handler handler) {
        requestToken(context, handler);
    }

    /**
     * Logs the UC out through MSP; handler and switchName are not needed for that.
     */
    public static void logout(Context context, MspHelper.LogoutCallback callback, Handler handler, String switchName) {
        UC_LOGOUT_FLAG.set(true);
        if (!MspHelper.logout(callback) && callback != null) {
            callback.onLogoutFailed();
        }
    }

    /** Whether the UC takes account requests from the SDK (it is installed and new enough). */
    public static boolean isReqOpenSdk(Context context) {
        return hasNewUc(context);
    }

    /**
     * Opens the UC's account switch: through the game-center interface of the UC when it takes
     * SDK requests, else the UC's account settings.
     */
    public static void startAccountSwitch(Context context, boolean settingsPage) {
        Context ctx = context(context);
        if (ctx == null) {
            return;
        }
        if (settingsPage) {
            ACCOUNT.startAccountSettingActivity(ctx, appCode());
            return;
        }
        try {
            LoginAccountHelper.startSwitchAccountActivity(ctx, appCode(), "");
        } catch (android.content.ActivityNotFoundException e) {
            GameLogger.logError(TAG, "startAccountSwitch: " + e.getMessage());
            ACCOUNT.startAccountSettingActivity(ctx, appCode());
        }
    }
}
