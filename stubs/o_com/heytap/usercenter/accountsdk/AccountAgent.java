/*
 * Stand-in for the sign-in service (outside code). The real service signs the user in through
 * the account app and its server; here a local account book does the same work in-process: a
 * token request signs in (making a fresh ssoid, user name and random token, kept in the app's
 * preferences), a re-sign-in issues a new token, a logout clears the account and sends the
 * logout broadcast. An agent registered with register() answers instead.
 */
package o_com.heytap.usercenter.accountsdk;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nearme.aidl.UserEntity;

import java.security.SecureRandom;
import java.util.Locale;

import o_com.heytap.usercenter.accountsdk.http.AccountNameTask;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import o_com.heytap.usercenter.accountsdk.model.SignInAccount;

public final class AccountAgent {
    private static final String TAG = "AccountAgent";
    private static final String PREFS = "usercenter_account_standin";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SSOID = "ssoid";
    private static final String KEY_NAME = "name";
    public static final String ACTION_LOGOUT = "com.heytap.msp.usercenter.account_logout";
    public static final int RESULT_SUCCESS = 30001001;
    public static final int RESULT_NOT_LOGIN = 30001002;
    /** Message.what of a sign-in answer. */
    public static final int MSG_SIGN_IN = 40001000;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile Context appContext;
    private static volatile AccountAgentInterface agent;

    private AccountAgent() {
    }

    static void attach(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void register(Context context, AccountAgentInterface accountAgent) {
        attach(context);
        agent = accountAgent;
    }

    private static SharedPreferences prefs(Context context) {
        // The account book is the device's, as the real service's is: it is kept with this
        // process's application whatever context the caller holds (none before the MSP SDK is set up).
        attach(ActivityThread.currentApplication() != null ? ActivityThread.currentApplication() : context);
        Context ctx = appContext;
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static synchronized UserEntity signIn(Context context, boolean newToken) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return new UserEntity(RESULT_NOT_LOGIN, "no context", null, null);
        }
        String ssoid = sp.getString(KEY_SSOID, null);
        String name = sp.getString(KEY_NAME, null);
        String token = sp.getString(KEY_TOKEN, null);
        if (ssoid == null) {
            ssoid = String.valueOf(100000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 900000000L);
            name = "user" + ssoid.substring(ssoid.length() - 4);
        }
        if (token == null || newToken) {
            token = "TOKEN_" + randomHex(24);
        }
        sp.edit().putString(KEY_SSOID, ssoid).putString(KEY_NAME, name).putString(KEY_TOKEN, token).apply();
        Log.d(TAG, "signed in " + ssoid);
        return new UserEntity(RESULT_SUCCESS, "success", name, token);
    }

    private static void send(Handler handler, UserEntity entity) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, MSG_SIGN_IN, entity));
        }
    }

    public static void reqToken(Context context, Handler handler, String traceId) {
        if (agent != null) {
            agent.reqToken(context, handler, traceId);
            return;
        }
        send(handler, signIn(context, false));
    }

    public static void reqReSignin(Context context, Handler handler, String traceId) {
        if (agent != null) {
            agent.reqReSignin(context, handler, traceId);
            return;
        }
        send(handler, signIn(context, true));
    }

    public static String getToken(Context context, String traceId) {
        if (agent != null) {
            return agent.getToken(context, traceId);
        }
        SharedPreferences sp = prefs(context);
        return sp == null ? "" : sp.getString(KEY_TOKEN, "");
    }

    public static boolean isLogin(Context context, String traceId) {
        if (agent != null) {
            return agent.isLogin(context, traceId);
        }
        SharedPreferences sp = prefs(context);
        return sp != null && sp.getString(KEY_TOKEN, null) != null;
    }

    public static String getUserName(Context context, String traceId) {
        if (agent != null) {
            return agent.getUserName(context, traceId);
        }
        SharedPreferences sp = prefs(context);
        return sp == null || !isLogin(context, traceId) ? "" : sp.getString(KEY_NAME, "");
    }

    public static AccountEntity getAccountEntity(Context context, String traceId) {
        if (agent != null) {
            return agent.getAccountEntity(context, traceId);
        }
        if (!isLogin(context, traceId)) {
            return null;
        }
        SharedPreferences sp = prefs(context);
        AccountEntity entity = new AccountEntity();
        entity.ssoid = sp.getString(KEY_SSOID, null);
        entity.authToken = sp.getString(KEY_TOKEN, null);
        entity.accountName = sp.getString(KEY_NAME, null);
        entity.showUserName = entity.accountName;
        return entity;
    }

    public static AccountResult getAccountResult(Context context, String traceId) {
        if (agent != null) {
            return agent.getAccountResult(context, traceId);
        }
        boolean login = isLogin(context, traceId);
        return new AccountResult(login ? RESULT_SUCCESS : RESULT_NOT_LOGIN, login ? "success" : "not login",
                login ? getUserName(context, traceId) : null);
    }

    private static SignInAccount signInAccount(Context context, String traceId) {
        SignInAccount account = new SignInAccount();
        AccountEntity entity = getAccountEntity(context, traceId);
        account.isLogin = entity != null;
        account.resultCode = entity != null ? "1000" : "1001";
        account.resultMsg = entity != null ? "success" : "not login";
        if (entity != null) {
            account.token = entity.authToken;
            BasicUserInfo info = new BasicUserInfo();
            info.ssoid = entity.ssoid;
            info.userName = entity.accountName;
            info.accountName = entity.accountName;
            info.country = reqAccountCountry(context);
            account.userInfo = info;
        }
        return account;
    }

    public static void getSignInAccount(Context context, String traceId, AccountNameTask.onReqAccountCallback callback) {
        if (agent != null) {
            agent.getSignInAccount(context, traceId, callback);
            return;
        }
        if (callback != null) {
            callback.onReqStart();
            callback.onReqFinish(signInAccount(context, traceId));
        }
    }

    public static void reqSignInAccount(Context context, String traceId, AccountNameTask.onReqAccountCallback callback) {
        if (agent != null) {
            agent.reqSignInAccount(context, traceId, callback);
            return;
        }
        signIn(context, false);
        getSignInAccount(context, traceId, callback);
    }

    public static boolean isSupportAccountCountry(Context context) {
        return agent != null ? agent.isSupportAccountCountry(context) : true;
    }

    /** The account's country: the device's region. */
    public static String reqAccountCountry(Context context) {
        if (agent != null) {
            return agent.reqAccountCountry(context);
        }
        return Locale.getDefault().getCountry();
    }

    public static synchronized void reqLogout(Context context, String traceId) {
        if (agent != null) {
            agent.reqLogout(context, traceId);
            return;
        }
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().remove(KEY_TOKEN).apply();
        }
        Context ctx = appContext;
        if (ctx != null) {
            Intent intent = new Intent(ACTION_LOGOUT);
            intent.setPackage(ctx.getPackageName());
            ctx.sendBroadcast(intent);
        }
    }

    /** The account settings page belongs to the account app, which is not here. */
    public static void startAccountSettingActivity(Context context, String traceId) {
        if (agent != null) {
            agent.startAccountSettingActivity(context, traceId);
            return;
        }
        Log.w(TAG, "no account settings page");
    }
}
