/*
 * Both modes start from requestToken, which is reached through startLoginNow or onRetryLogin. The
 * plug-in's bundle is sorted into onTokenGot or onTokenFailed. In token-only mode, those two hand
 * the outcome to the stored LoginCallback and close the page. Otherwise the token is stored as the
 * current user-center token, and the base class's login dialog and error paths take over.
 */
package com.nearme.game.service.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.game.service.R;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.game.service.account.helper.OnePlusAccountHelper;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;

import java.util.HashMap;

/**
 * The login page on devices with the OnePlus account app: the token comes from that app instead
 * of the user center, then the login goes on as on the ordinary page. Opened with
 * EXTRA_TOKEN_ONLY, it only gets the token, hands it to the callback set with
 * OnePlusAccountHelper.setLoginResult and closes.
 */
public class OnePlusLoginActivity extends BaseLoginActivity {
    private static final String TAG = "OnePlusLoginActivity";
    public static final String EXTRA_TOKEN_ONLY = "one_plus_token_only";

    private boolean tokenOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so anything the base class's onCreate calls on this activity
        // already sees the mode. A missing intent means the full login.
        tokenOnly = getIntent() != null && getIntent().getBooleanExtra(EXTRA_TOKEN_ONLY, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean startLoginNow() {
        // Token-only mode skips the base class's check and always asks for a token.
        if (tokenOnly) {
            requestToken();
            return true;
        }
        boolean toLogin = super.startLoginNow();
        if (toLogin) {
            requestToken();
        }
        return toLogin;
    }

    @Override
    protected void onRetryLogin() {
        super.onRetryLogin();
        requestToken();
    }

    private void requestToken() {
        GameLogger.logDebug(TAG, "requestToken");
        OnePlusAccountHelper.callOneplusPlugin(this, new OnePlusAccountHelper.PluginCallback() {
            @Override
            public void onResult(Bundle bundle) {
                // A missing errCode reads as 0, so an empty token with no code fails with the
                // reason "0". ERR_NO_TOKEN fails even when a token is present.
                String token = bundle.getString("token");
                int errorCode = bundle.getInt("errCode");
                if (OnePlusAccountHelper.ERR_NO_TOKEN == errorCode || TextUtils.isEmpty(token)) {
                    onTokenFailed(String.valueOf(errorCode));
                } else {
                    onTokenGot(token);
                }
            }

            @Override
            public void onError(Exception e) {
                onTokenFailed("exception");
            }
        });
    }

    private void onTokenGot(String token) {
        LoginCallback callback = OnePlusAccountHelper.takeLoginResult();
        if (tokenOnly) {
            if (callback != null) {
                callback.onSuccess(token);
            }
            finish();
            return;
        }
        // The user name is left empty because only the token is read from the plug-in's bundle.
        onTokenReceived(token, "");
        prepareLoginDialog(token, "");
    }

    private void onTokenFailed(String reason) {
        LoginCallback callback = OnePlusAccountHelper.takeLoginResult();
        if (tokenOnly) {
            if (callback != null) {
                callback.onFailure(reason);
            }
            finish();
            return;
        }
        // Full mode reports code 1010 with the reason appended: errCode 0 gives the error string
        // followed by ":loginFailed = 0", tagged "0x09".
        onLoginError(1010, getString(R.string.gcsdk_userentity_error) + ":loginFailed = " + reason, "0x09", null, 2);
    }

    @Override
    protected void onTokenReceived(String tokenKey, String username) {
        // The auth flag follows whether a token arrived: an empty tokenKey sets it to false.
        LoginAccountHelper.setAuthFlag(!TextUtils.isEmpty(tokenKey));
        DefaultAccountManager.getInstance().setCurrentUcToken(tokenKey);
        DefaultAccountManager.getInstance().setCurrentUcUserName(username);
    }

    @Override
    protected void showLoginError(String username, String message, String errCode, String errMsg, boolean showDialog) {
        // The user name and message are only logged here. The error code and text go into the map
        // under "err" and "msg" and are reported with the generic login error string.
        GameLogger.logInfo(TAG, "showLoginError():" + username + "," + message);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("err", errCode);
        hashMap.put("msg", errMsg);
        onLoginError(1010, getString(R.string.gcsdk_login_error), errCode, hashMap, 4);
    }
}
