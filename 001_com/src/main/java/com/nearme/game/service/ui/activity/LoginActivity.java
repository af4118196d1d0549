/*
 * Runs the account login screen. Once the base class allows a login, it loads the UcHelper login
 * state into DefaultAccountManager. It then does one of four things: defers a tokenless login,
 * handles a pending UcOperationReceiver operation, opens the login dialog for the cached last
 * user, or starts UcHelper login. A token that reaches startTokenLogin is checked through
 * GameAccountRequest, and the response code selects success, a status dialog or showLoginError.
 * Failures either go back through AccountBaseInterface (token refresh or full login) into
 * onFetchToken, or end in a toast plus the account list dialog. Shared state: the static flags in
 * LoginAccountHelper, retriedUcLogin, loginAttempts, and the refreshHandler/refreshTimeoutTask
 * pair that the refresh callbacks, onPause and onResume coordinate.
 */
package com.nearme.game.service.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.service.account.AccountReporter;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.game.service.account.helper.uc.UcOperationReceiver;
import com.nearme.game.service.msp.MspLogout;
import com.nearme.game.service.ui.request.GameAccountRequest;
import com.nearme.game.service.ui.dialog.DialogHelper;
import com.nearme.game.service.ui.dialog.RoleSwitchCallback;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.oplus.entertraiment.sdk.account.LoginInfo;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.syterex.network.internal.NetWorkError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class LoginActivity extends BaseLoginActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Passed to account dialogs as the second Messenger; a message with what == 11 restarts
     * UcHelper login from there.
     */
    private final LoginHandler loginHandler = new LoginHandler(this);
    /**
     * Receives the results of every UcHelper.startUcLogin call in this class and is also the first
     * Messenger handed to dialogs.
     */
    private final BaseLoginActivity.LoginResultHandler resultHandler = new BaseLoginActivity.LoginResultHandler(this);
    /**
     * Built lazily by getUcCallback and then reused for every setLoginAccount call.
     */
    private UcHelper.UcCallback ucCallback;

    /**
     * Static with a weak reference, so a message still queued does not hold a strong reference to
     * the activity.
     */
    private static class LoginHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public LoginHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        /**
         * 释放Activity引用
         */
        public void releaseActivity() {
            // After this, handleMessage finds no activity and ignores any message still delivered.
            activityRef.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once releaseActivity has cleared the reference or the activity has
            // been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // The cast relies on the handler being built with a LoginActivity, as the field
            // initializer above does.
            LoginActivity activity = (LoginActivity) activityRef.get();
            // Only what == 11 is acted on; any other code is dropped without effect.
            if (msg.what == 11) {
                UcHelper.startUcLogin(activity, activity.resultHandler);
            }
        }
    }

    @Override
    protected boolean startLoginNow() {
        GameLogger.logInfo(TAG, "startLoginNow()");
        boolean toLogin = super.startLoginNow();
        if (!toLogin) {
            // 如果父类返回了false就不再继续往下执行。
        } else {
            startOppoLogin();
        }
        return true;
    }

    /**
     * The order matters: initUcLoginStatus stores the UC user name that markLoginIfUcCanRelogin
     * reads, and that step may set the login flag that checkToLogin branches on.
     */
    private void startOppoLogin() {
        StatHelper.builder.append("StartOppoLogin--");
        // 初始化Uc登录状态
        initUcLoginStatus();
        markLoginIfUcCanRelogin();
        checkToLogin();
    }

    @Override
    protected void onRetryLogin() {
        super.onRetryLogin();
        startOppoLogin();
    }

    @Override
    protected void releaseRes() {
        loginHandler.releaseActivity();
        resultHandler.clearAuthToken();
        loginHandler.removeCallbacksAndMessages(null);
        resultHandler.removeCallbacksAndMessages(null);
        super.releaseRes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the receiver off while this screen is in use; onDestroy unregisters it.
        UcOperationReceiver.setEnabled(false);
        GameLogger.logDebug(TAG, "onCreate::requestTokenHandler = " + resultHandler);
    }

    /**
     * 初始化UC登录状态
     */
    private void initUcLoginStatus() {
        // When the game is not logged in, onTokenReceived(null, null) clears the auth flag and the
        // stored token and name, so values from an earlier login do not carry over.
        boolean isLogin = UcHelper.isGameLogin(this);
        GameLogger.logDebug(TAG, "initUcLoginStatus isGameLogin = " + isLogin);
        if (isLogin) {
            // 从缓存里得到token和username
            onTokenReceived(UcHelper.getUcToken(this), UcHelper.getUcUserName(this));
        } else {
            onTokenReceived(null, null);
        }
    }

    /**
     * The user-center app still holds the user last logged in here: its token can be used again,
     * so the login goes on at once instead of waiting.
     */
    private void markLoginIfUcCanRelogin() {
        String userName = DefaultAccountManager.getInstance().getCurrentUcUserName();
        // An empty current user name skips the UcHelper check, and the login flag is left as it
        // was.
        if (!TextUtils.isEmpty(userName) && UcHelper.canReLoginWithUc(this, userName)) {
            LoginAccountHelper.setLoginSuccess(true);
        }
    }

    /**
     * The checks run in a fixed order. If the flag is unset and mHandler exists, only the delayed
     * loginTask runs. Otherwise a pending UC operation comes first, then the cached last user,
     * then tryLoginByUc.
     */
    private void checkToLogin() {
        GameLogger.logInfo(TAG, "checkToLogin");
        // When not logged in, the login without a token is deferred by mLoginTimeout. If
        // mHandler is null, this falls through to the checks below instead.
        if (!LoginAccountHelper.isLoginFlag() && (mHandler != null)) {
            mHandler.postDelayed(loginTask, mLoginTimeout);
            return;
        }
        if (UcOperationReceiver.isUcOperationPending()) {
            tryLoginByUc();
            return;
        }
        // With a cached last user, the dialog opens with that user's stored token key without
        // contacting UcHelper first.
        AccountInfo lastAccount = DefaultAccountManager.getInstance().getLastLoginUser();
        GameLogger.logDebug(TAG, "checkLogin::lastLoginAccount = " + lastAccount);
        if (lastAccount != null) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("gc89", "GET_UCTOKEN_FROM_CACHE");
            logMap.put("gc83", DefaultAccountManager.getInstance().getCurrentUcToken());
            StatHelper.reportWithProcess(this, "100152", "5239", null, LoginAccountHelper.isLoginFlag(), "", logMap, true, 1);
            prepare2ShowLoginDialog(lastAccount.getTokenKey(), lastAccount.getUsername());
        } else {
            tryLoginByUc();
        }
    }

    /**
     * Posted by checkToLogin with mLoginTimeout; it runs requestLoginWithNoToken on mHandler's
     * thread.
     */
    Runnable loginTask = () -> requestLoginWithNoToken();

    @Override
    protected void onTokenReceived(String tokenKey, String username) {
        // 根据authToken判断当前登录状态。
        LoginAccountHelper.setAuthFlag(!TextUtils.isEmpty(tokenKey));
        DefaultAccountManager.getInstance().setCurrentUcToken(tokenKey);
        DefaultAccountManager.getInstance().setCurrentUcUserName(username);
    }

    private void tryLoginByUc() {
        GameLogger.logDebug(TAG, "tryLoginByUc::AccountHelper.mIsUcLogin = " + LoginAccountHelper.isLoginFlag());
        // Setting retriedUcLogin here means a later account-request failure in startTokenLogin
        // does not retry with the same UC token.
        if (LoginAccountHelper.isLoginFlag()) {
            retriedUcLogin = true;
            Map<String, String> logMap = new HashMap<>();
            logMap.put("gc89", "GET_UCTOKEN_FROM_SDK");
            logMap.put("gc83", DefaultAccountManager.getInstance().getCurrentUcToken());
            StatHelper.reportWithProcess(this, "100152", "5240", null,
                    true, "", logMap, true, 1);
            prepare2ShowLoginDialog(DefaultAccountManager.getInstance().getCurrentUcToken(), DefaultAccountManager.getInstance().getCurrentUcUserName());
        } else {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("gc89", "REQUEST_LOGIN_AFTER_LOGOUT");
            StatHelper.reportWithProcess(this, "100152", "5241", null,
                    false, "", logMap, true, 1);
            UcHelper.startUcLogin(this, resultHandler);
        }
    }

    /**
     * Only logs the user name and token before passing them on to prepareLoginDialog.
     */
    private void prepare2ShowLoginDialog(String tokenKey, String username) {
        GameLogger.logDebug(TAG, "prepare2ShowLoginDia() " + username + "," + tokenKey);
        prepareLoginDialog(tokenKey, username);
    }

    @Override
    protected void startTokenLogin(final String token, final String username) {
        GameLogger.logDebug(TAG, "requestLogin()::username: " + username + ", token: " + token);
        mLoginToken = token;
        showLoginPanel();
        NetCallback getAccountsCallback = new NetCallback() {
            @Override
            public void onResponse(Object response) {
                handleAccounts((GameAccountsDto) response);
            }

            private void handleAccounts(GameAccountsDto dto) {
                Map<String, String> getAccountFailLogMap = buildLogMap(dto);
                // "200" loads the accounts. The listed codes map to dialog kinds 1 to 5 or the
                // block dialog. Any other code, and a null dto, fall through to the failure
                // branch.
                if ((dto != null) && "200".equals(dto.getCode())) {
                    onAccountsLoaded(dto, token, getAccountFailLogMap);
                } else if (dto != null && "403".equals(dto.getCode())) {
                    showAccountStatusDialog(1, dto, token);
                } else if (dto != null && "421".equals(dto.getCode())) {
                    showAccountStatusDialog(2, dto, token);
                } else if (dto != null && "422".equals(dto.getCode())) {
                    showDialogMessage(dto.getMsg());
                } else if (dto != null && "425".equals(dto.getCode())) {
                    showErrorDialog(3, username, token, dto.getMsg());
                } else if (dto != null && "423".equals(dto.getCode())) {
                    showErrorDialog(4, username, token, dto.getMsg());
                } else if (dto != null && "424".equals(dto.getCode())) {
                    showAccountStatusDialog(5, dto, token);
                } else if (dto != null && "428".equals(dto.getCode())) {
                    showAccountBlockDialog(dto);
                } else {
                    // 比较当前登录状态
                    if (!retriedUcLogin && LoginAccountHelper.isLoginFlag()) {
                        String currentUcToken = DefaultAccountManager.getInstance().getCurrentUcToken();
                        String currentUserName = UcHelper.getUcUserName(LoginActivity.this);
                        // The retry happens at most once per activity. Example: request username
                        // "Abc", UC user name "abc" and a non-empty UC token match, so the failure
                        // is tracked with retry=true and the dialog reopens with the UC token.
                        if (!TextUtils.isEmpty(currentUserName) && currentUserName.equalsIgnoreCase(username)
                                && !TextUtils.isEmpty(currentUcToken)) {
                            retriedUcLogin = true;
                            Map<String, String> logMap = new HashMap<>();
                            logMap.put("gc89", "GET_UCTOKEN_FROM_SDK");
                            logMap.put("gc83", DefaultAccountManager.getInstance().getCurrentUcToken());
                            StatHelper.reportWithProcess(LoginActivity.this, "100152", "5240", null,
                                    true, "", logMap, true, 1);
                            getAccountFailLogMap.put("retry", "true");
                            trackLoginState(false, getAccountFailLogMap);
                            prepare2ShowLoginDialog(currentUcToken, currentUserName);
                            return;
                        }
                    }
                    // The message is picked in order. An empty server message gives the generic
                    // network warning. A non-empty message with code "1005" gives the
                    // expired-token hint, adds the user to the session id set and clears the
                    // cached account, so "1005" with an empty message skips that clearing.
                    if (null != dto) {
                        String error = dto.getMsg();
                        trackLoginState(false, getAccountFailLogMap);
                        if (TextUtils.isEmpty(error)) {
                            error = getString(R.string.gcsdk_net_error_warn);
                        } else if ("1005".equalsIgnoreCase(dto.getCode())) {
                            error = getString(R.string.gcsdk_token_expired_relog_hint);
                            // token 已过期，清除缓存中的此账号
                            LoginAccountHelper.getSessionIds().add(username);
                            DefaultAccountManager.getInstance().clearAccountByToken(token);
                        }
                        AccountReporter.report(LoginActivity.this, "errorCode:" + dto.getCode() + " errorMsg:" + dto.getMsg() + " fileList is null:" + ((null == dto.getGameAccounts())), 4, getAccountFailLogMap);
                        // A server reply passes showDialog true, so a foreground screen goes on to
                        // relogin or the account list; the null-dto case below passes false and
                        // ends with an error.
                        showLoginError(username, error, dto.getCode(), dto.getMsg(), true);
                    } else {
                        String error = getString(R.string.gcsdk_get_user_info_error);
                        trackLoginState(false, getAccountFailLogMap);
                        AccountReporter.report(LoginActivity.this, "CompleteUserInfoDto is null", 4, getAccountFailLogMap);
                        showLoginError(username, error, "0x0002001", "dto is null", false);
                    }
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // The error is shown before tracking and reporting; the reported message joins the
                // error message and the response code with no separator.
                showLoginError(username, getString(R.string.gcsdk_net_error_log_error), "0x0002000", "net err", false);
                String message;
                if (null != error) {
                    message = error.getMessage() + error.getResponseCode();
                } else {
                    message = "unkown.";
                }

                Map<String, String> logMap = new HashMap<>();
                logMap.put("code", "n1011");
                logMap.put("msg", message);
                trackLoginState(false, logMap);
                AccountReporter.report(LoginActivity.this, "NetWorkError:" + message, 4, logMap);
            }
        };
        GameAccountRequest.requestGameAccounts(token, getAccountsCallback);
    }

    @Override
    protected void showLoginError(String username, String message, String errCode, String errMsg, boolean showDialog) {
        GameLogger.logInfo(TAG, "onRequestLoginFailed():" + username + "," + message);
        if (!isForeGround) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", errCode);
            hashMap.put("msg", errMsg);
            onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x11", hashMap, 4);
            return;
        } else if (!showDialog) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", errCode);
            hashMap.put("msg", errMsg);
            onLoginError(1010, getString(R.string.gcsdk_login_error), "0x11", hashMap, 4);
            return;
        }
        // When UcHelper requires UC or the DeviceUtil device check is false, the login state is
        // asked of AccountBaseInterface; otherwise UcHelper relogin or the account list is used.
        if (isUcOrNonOppo()) {
            checkLoginAndRelogin(username, message);
        } else {
            handleLoginFailure(username, message);
        }
    }

    private boolean isUcOrNonOppo() {
        return UcHelper.isUcRequired(LoginActivity.this) || !DeviceUtil.isOppoOrRealmeOrOnPlus();
    }

    private void handleLoginFailure(String username, String message) {
        // A message equal to the expired-token hint skips the automatic relogin, so the user picks
        // an account from the list instead of logging in to the same one again.
        if (UcHelper.canReLoginWithUc(LoginActivity.this, username) && !message.equalsIgnoreCase(getString(R.string.gcsdk_token_expired_relog_hint))) {
            UcHelper.startUcLogin(LoginActivity.this, resultHandler);
        } else {
            ToastUtil.showToast(LoginActivity.this, message);
            showAccountListDialog();
        }
    }

    /**
     * The callbacks cast their results to Boolean and GameException. A logged-in account gets a
     * token refresh; otherwise a full login starts; a failed check ends with a 1004 cancel.
     */
    private void checkLoginAndRelogin(final String username, final String message) {
        GameLogger.logInfo(TAG, "checkHasLoginAndReLogin()");
        ServiceLocator.get(AccountBaseInterface.class).isLogin(LoginActivity.this, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                onLoginChecked((Boolean) object);
            }

            private void onLoginChecked(final Boolean isLogined) {
                if (isLogined) {
                    reloadTokenAndLogin(username, message);
                } else {
                    // 没有登录就直接启动登录
                    requestLogin(username);
                }
            }

            @Override
            public void onFailure(Object object) {
                onCheckFailed((GameException) object);
            }

            private void onCheckFailed(GameException e) {
                GameLogger.logInfo(TAG, "checkHasLoginAndReLogin.onFailed()");
                HashMap<String, String> hashMap = new HashMap<>();
                String errMsg = e.getMessage();
                String errCode = e.getCode();
                hashMap.put("err", errCode);
                hashMap.put("msg", errMsg);
                onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x010102", hashMap, 4);
            }
        });
    }

    /**
     * A non-null refreshHandler means a refresh is still waiting. Whichever runs first (success,
     * failure or the timeout runnable) sets it to null, so the others do nothing.
     */
    private MainThreadHandler refreshHandler;
    private Runnable refreshTimeoutTask;

    /**
     * The refresh waits 3000 ms. Example: the server answers after 5 s; the timeout has already
     * shown the toast and account list and cleared refreshHandler, so onRefreshed ignores the late
     * result.
     */
    private void reloadTokenAndLogin(final String username, final String message) {
        GameLogger.logInfo(TAG, "reloadTokenAndLogin()" + username);
        // The Msp agent gets this activity as its current one before the refresh starts.
        ServiceLocator.get(IMspUnionAgentInterface.class).setCurrentActivity2Msp(LoginActivity.this);
        refreshHandler = new MainThreadHandler();
        refreshTimeoutTask = new RefreshTokenErrorRunnable(username, message);
        long timeout = 3000;
        refreshHandler.postDelayed(refreshTimeoutTask, timeout);
        ServiceLocator.get(AccountBaseInterface.class).refreshTokenFromUcServer(LoginActivity.this, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                onRefreshed((LoginInfo) object);
            }

            private void onRefreshed(LoginInfo info) {
                GameLogger.logDebug(TAG, new Object[]{"reloadTokenAndLogin->onSuccess"});
                if (refreshHandler != null) {
                    refreshHandler.removeCallbacks(refreshTimeoutTask);
                    refreshHandler = null;
                    onFetchToken(info.getUserEntity(), username);
                }
            }

            @Override
            public void onFailure(Object object) {
                onRefreshFailed((GameException) object);
            }

            private void onRefreshFailed(GameException e) {
                GameLogger.logDebug(TAG, new Object[]{"reloadTokenAndLogin->onFailed"});
                if (refreshHandler != null) {
                    refreshHandler.removeCallbacks(refreshTimeoutTask);
                    refreshHandler = null;
                    String errMsg = e.getMessage();
                    String errCode = e.getCode();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("err", errCode);
                    hashMap.put("msg", errMsg);
                    onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x010101", hashMap, 4);
                }
            }
        });
    }

    /**
     * Unlike the refresh, this login has no timeout; success always goes on to onFetchToken,
     * whatever the username.
     */
    private void requestLogin(String username) {
        GameLogger.logInfo(TAG, "requestLogin()");
        ServiceLocator.get(AccountBaseInterface.class).login(LoginActivity.this, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                onLoginSuccess((LoginInfo) object);
            }

            private void onLoginSuccess(LoginInfo info) {
                onFetchToken(info.getUserEntity(), username);
            }

            @Override
            public void onFailure(Object object) {
                onLoginFailed((GameException) object);
            }

            private void onLoginFailed(GameException e) {
                GameLogger.logInfo(TAG, "requestLogin.onFailed()");
                String errMsg = e.getMessage();
                String errCode = e.getCode();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("err", errCode);
                hashMap.put("msg", errMsg);
                onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x010103", hashMap, 4);
            }
        });
    }

    /**
     * Counts onFetchToken calls for this activity instance. The increment comes before the check,
     * so the first two calls go on, and the third ends with a "max times" 1004 error even when it
     * carries a valid token.
     */
    private int loginAttempts = 0;
    private void onFetchToken(/*@Nullable*/ LoginInfo.UserEntity info, String username) {
        loginAttempts++;
        if (loginAttempts >= 3) {
            HashMap<String, String> keyEventMap = new HashMap<>();
            keyEventMap.put("state", "0");
            StatKeyEventUtil.onKeyEvent(LoginActivity.this, "100152", "5250", keyEventMap);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", "0x0002002");
            hashMap.put("msg", "max times");
            onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x010103", hashMap, 4);
        } else {
            GameLogger.logInfo(TAG, "onFetchToken()：" + username + "," + info);
            // A token from another user still goes on, after a toast about the account change; a
            // null entity or empty token ends with error 0x0002003, and its message records
            // whether the entity was null.
            if (info != null && !TextUtils.isEmpty(info.getAuthToken())) {
                if (!TextUtils.equals(username, info.getUsername())) {
                    ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.gcsdk_change_account_tips));
                }
                prepare2ShowLoginDialog(info.getAuthToken(), info.getUsername());
            } else {
                // 当token没有从uc刷新成功时。返回提示
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("err", "0x0002003");
                hashMap.put("msg", "data invalid " + (info == null));
                onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x010103", hashMap, 4);
            }
        }
    }

    /**
     * Runs when the refresh has not answered in time. It shows the failure message and the account
     * list, then clears refreshHandler so a late refresh callback is ignored.
     */
    class RefreshTokenErrorRunnable implements Runnable {
        String username;
        String message;

        RefreshTokenErrorRunnable(String username, String message) {
            this.username = username;
            this.message = message;
        }

        @Override
        public void run() {
            GameLogger.logInfo(TAG, "RefreshTokenErrorRunnable");
            ToastUtil.showToast(LoginActivity.this, message);
            LoginActivity.this.showAccountListDialog();
            refreshHandler = null;
        }
    }

    /**
     * In the foreground it opens the account list wired to dialogCallback and both messengers; in
     * the background it reports a 1004 cancel instead of showing anything.
     */
    private void showAccountListDialog() {

        if (isForeGround) {
            DialogHelper helper = new DialogHelper(LoginActivity.this, null);
            helper.setCallback(dialogCallback);
            helper.setMessengers(new Messenger(resultHandler), new Messenger(loginHandler));
            helper.show();
            StatHelper.builder.append("getUserInfoFailed&ShowAccountListDia--");
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", "0x000101");
            hashMap.put("msg", "is not foreground");
            onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x11", hashMap, 4);
        }
    }

    @Override
    protected void attachDialog(RoleSwitchCallback dialogHelper) {
        dialogHelper.setCallback(dialogCallback);
        dialogHelper.setMessengers(new Messenger(resultHandler), new Messenger(loginHandler));
    }

    @Override
    protected void setLoginAccount(AccountInfo accountInfo, List<AltInfo> altAccts, AltInfo lastAccountIcon, String token) {
        super.setLoginAccount(accountInfo, altAccts, lastAccountIcon, token);
        HashSet<String> ssoids = LoginAccountHelper.getSessionIds();
        if (ssoids.contains(accountInfo.getUsername())) {
            ssoids.remove(accountInfo.getUsername());
        }
        mLoginToken = token;
        UcHelper.handleUcLoginInfo(this, accountInfo, getUcCallback());
        AccountInterface service = ServiceLocator.get(AccountInterface.class);
        if (service != null) {
            LoginCallback callback = service.getLoginCallback();
            if (callback != null) {
                callback.onLoginSuccess(token);
            }
        }
    }

    /**
     * Shared by every account dialog this activity opens; each handler shows mInfoRL again if
     * present.
     */
    private DialogHelper.DialogCallback dialogCallback = new DialogHelper.DialogCallback() {
        @Override
        public void onAccountSelected(String username) {
            // A chosen account skips the risk dialog, and UC login starts for that username with
            // the false option.
            DefaultAccountManager.getInstance().setHaveToShowRiskDialog(false);
            GameLogger.logDebug("onSwitchAccount", new Object[]{"reqTokenForMultiAccount"});
            // 执行到此处账号为已选账号。
            UcHelper.startUcLogin(LoginActivity.this, resultHandler, username, false);
            if (null != mInfoRL) {
                mInfoRL.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCancel() {
            // The switching flag is cleared before either branch, so a resumed delayed login is
            // not treated as an account switch.
            BaseLoginActivity.setSwitchingAccount(false);
            // If a delayed login task is waiting, it resumes after SWITCH_ID_BTN_VISIBLE_DURATION_II instead of
            // reporting a cancel.
            if (mDelayLoginCallback != null) {
                mHandler.postDelayed(mDelayLoginCallback, SWITCH_ID_BTN_VISIBLE_DURATION_II);
            } else {
                // 用户取消了选择账号
                LoginActivity.this.onLoginError(1004,
                        LoginActivity.this.getString(R.string.gcsdk_global_cancel), "0x11", null, 4);
            }
            if (null != mInfoRL) {
                mInfoRL.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameLogger.logDebug("LoginActivity.onActivityResult");
    }

    /**
     * Created on first use and reused. A verified upgrade reports the event and finishes login at
     * once without further dialogs.
     */
    private UcHelper.UcCallback getUcCallback() {
        if (ucCallback == null) {
            ucCallback = new UcHelper.UcCallback() {
                @Override
                public void onUpgradeVerified() {
                    StatHelper.reportFlag(LoginActivity.this, "100157", "8024", LoginAccountHelper.getLoginToken(), false);
                    GameLogger.logDebug(TAG, "检查游客升级成功且用户已实名，直接返回登录成功", new Object[0]);
                    finishLogin();
                }
            };
        }
        return ucCallback;
    }

    @Override
    public void onLoginError(int loginState, String des, String errorCode, HashMap<String, String> hashMap, int reportState) {
        // The parent handles the error first. mPendingResult and extraInfo are stored before the
        // result is sent.
        super.onLoginError(loginState, des, errorCode, hashMap, reportState);
        mPendingResult = loginState;
        extraInfo = des;
        sendLoginResult(false, mPendingResult, extraInfo, errorCode, hashMap, reportState);
    }

    @Override
    protected void onPause() {
        // The pending refresh timeout is removed so it cannot fire while paused; onResume posts it
        // again.
        super.onPause();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTimeoutTask);
        }

        MspLogout.INSTANCE.checkMspLogoutResumeOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameLogger.logDebug(TAG, "requestTokenHandler = " + resultHandler);

        AtomicBoolean ucLogoutFlag = UcHelper.getUcLogoutFlag();
        // compareAndSet runs first, so the logout flag is used up even when UcHelper is busy, and
        // then nothing else happens on this resume.
        if (ucLogoutFlag.compareAndSet(true, false) && !UcHelper.isUcBusy()) {
            // UC available but the game not logged in ends with a 1010 logout error; in every
            // other case UC login starts again.
            if (UcHelper.isUcAvailable(this) &&
                    !UcHelper.isGameLogin(this)) {
                onLoginError(1010, getString(R.string.gcsdk_uc_logout), "0x05", null, 2);
            } else {
                UcHelper.startUcLogin(this, resultHandler);
            }
        }

        // The Msp logout result comes back through handleMspLogoutResult.
        MspLogout.INSTANCE.checkMspLogoutResume(this, state -> handleMspLogoutResult(state));

        // The timeout is posted again with the full 3000 ms, not the time left. Example: paused 2
        // s into the wait, it fires 3 s after resume.
        if (refreshHandler != null && refreshTimeoutTask != null) {
            refreshHandler.postDelayed(refreshTimeoutTask, 3000);
        }
    }

    private void handleMspLogoutResult(boolean state) {
        // true restarts UC login; false ends with the same 1010 logout error as onResume.
        if (state) {
            UcHelper.startUcLogin(this, resultHandler);
        } else {
            onLoginError(1010, getString(R.string.gcsdk_uc_logout), "0x05", null, 2);
        }
    }

    @Override
    protected void onDestroy() {
        // All queued work on the three handlers is removed before the receiver is unregistered and
        // the base class is destroyed.
        resultHandler.removeCallbacksAndMessages(null);
        loginHandler.removeCallbacksAndMessages(null);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        UcOperationReceiver.unregister(this);
        super.onDestroy();
    }

    /**
     * 请求登录，不带token登录。
     */
    private void requestLoginWithNoToken() {
        GameLogger.logInfo(TAG, "mLoginTask");
        Map<String, String> logMap = new HashMap<>();
        logMap.put("gc89", "REQUEST_LOGIN_WITH_NO_TOKEN");
        StatHelper.reportWithProcess(this, "100152", "5241", null, false, "", logMap, true, 1);
        UcHelper.startUcLogin(this, resultHandler);
    }
}
