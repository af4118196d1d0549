package com.nearme.game.service.account.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nearme.game.service.ui.activity.OnePlusLoginActivity;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.interactive.OnePlusAccountInterface;

/**
 * Login through the OnePlus account app, the system account type "com.oneplus.account": the
 * token comes from AccountManager (the app's own login page opens when no account is signed in).
 * The result is handed on as a Bundle with "token", "errCode" (0 on success) and "errMsg".
 */
public class OnePlusAccountHelper implements OnePlusAccountInterface {
    private static final String TAG = "OnePlusAccountHelper";
    private static final String ACCOUNT_TYPE = "com.oneplus.account";
    /** errCode when the account app answered without a token. */
    public static final int ERR_NO_TOKEN = 800104;

    private static volatile String opToken;
    private static volatile String opOpenId;
    private static volatile LoginCallback loginResult;

    /** The account app's answer, as a result Bundle. */
    public interface PluginCallback {
        void onResult(Bundle bundle);

        void onError(Exception e);
    }

    /** The same answer for the token flow of the login process. */
    public interface IOneplusPluginLoginResult {
        void loginSuccess(Bundle bundle);

        void loginFailed(Exception e);
    }

    public static String getOpToken() {
        return opToken;
    }

    public static void setOpToken(String token) {
        opToken = token;
    }

    public static String getOpOpenId() {
        return opOpenId;
    }

    public static void setOpOpenId(String openId) {
        opOpenId = openId;
    }

    /** The callback the next OnePlus login page result goes to (then it is dropped). */
    public static void setLoginResult(LoginCallback callback) {
        loginResult = callback;
    }

    public static LoginCallback takeLoginResult() {
        LoginCallback callback = loginResult;
        loginResult = null;
        return callback;
    }

    private static AuthenticatorDescription authenticator(Context context) {
        if (context == null) {
            return null;
        }
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (ACCOUNT_TYPE.equals(description.type)) {
                return description;
            }
        }
        return null;
    }

    public static boolean hasOnePlusAccountApp(Context context) {
        return authenticator(context) != null;
    }

    /**
     * Asks the account app for the token: of the signed-in account, or after its login page when
     * none is.
     */
    public static void callOneplusPlugin(Activity activity, final PluginCallback callback) {
        AccountManager am = AccountManager.get(activity);
        AccountManagerCallback<Bundle> amCallback = future -> deliver(future, callback);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length > 0) {
            am.getAuthToken(accounts[0], ACCOUNT_TYPE, null, activity, amCallback, null);
        } else {
            am.addAccount(ACCOUNT_TYPE, ACCOUNT_TYPE, null, null, activity, amCallback, null);
        }
    }

    public static void callOneplusPlugin(Activity activity, final IOneplusPluginLoginResult callback) {
        callOneplusPlugin(activity, new PluginCallback() {
            @Override
            public void onResult(Bundle bundle) {
                callback.loginSuccess(bundle);
            }

            @Override
            public void onError(Exception e) {
                callback.loginFailed(e);
            }
        });
    }

    private static void deliver(AccountManagerFuture<Bundle> future, PluginCallback callback) {
        Bundle answer;
        try {
            answer = future.getResult();
        } catch (Exception e) {
            GameLogger.logError(TAG, "getAuthToken failed: " + e);
            callback.onError(e);
            return;
        }
        Bundle result = new Bundle();
        String token = answer == null ? null : answer.getString(AccountManager.KEY_AUTHTOKEN);
        result.putString("token", token);
        result.putString("openId", answer == null ? null : answer.getString("openId"));
        if (token == null || token.isEmpty()) {
            int code = answer == null ? ERR_NO_TOKEN : answer.getInt(AccountManager.KEY_ERROR_CODE, ERR_NO_TOKEN);
            result.putInt("errCode", code);
            result.putString("errMsg", answer == null ? null : answer.getString(AccountManager.KEY_ERROR_MESSAGE));
        } else {
            setOpToken(token);
            setOpOpenId(result.getString("openId"));
            result.putInt("errCode", 0);
        }
        callback.onResult(result);
    }

    /** Opens the account app's own login page (to sign in an account on the device). */
    public static void jumpToOnePlusLoginActivity(Activity activity) {
        AccountManager.get(activity).addAccount(ACCOUNT_TYPE, ACCOUNT_TYPE, null, null, activity, null, null);
    }

    /**
     * Opens the SDK's OnePlus login page only to get the token; the result goes to the callback
     * set with setLoginResult.
     */
    public static void callOnePluginLoginFromOnePlusLoginActivity(Context context) {
        Intent intent = new Intent(context, OnePlusLoginActivity.class);
        intent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true);
        intent.putExtra(OnePlusLoginActivity.EXTRA_TOKEN_ONLY, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onePlusAccountAppInstalled(Context context) {
        return hasOnePlusAccountApp(context);
    }

    @Override
    public String getOnePlusVersion(Context context) {
        AuthenticatorDescription description = authenticator(context);
        if (description == null) {
            return "";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(description.packageName, 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public boolean hasOneplusLoginActivity(Context context) {
        AuthenticatorDescription description = authenticator(context);
        return description != null
                && context.getPackageManager().getLaunchIntentForPackage(description.packageName) != null;
    }

    @Override
    public boolean isOnePlusAccountAppEnable(Context context) {
        AuthenticatorDescription description = authenticator(context);
        if (description == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(description.packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
