/*
 * Manages the SDK's account and login state: it answers which user is logged in and which token or
 * name to use, and it drives login, token refresh and account queries against the user-center app
 * and the game server. Nearly all getters and setters read or write the account and app state
 * objects held by GameConfigUtils.INSTANCE rather than fields of this class, so every instance
 * sees the same values. Network flows for VIP info, avatar, accounts, ssoid, gender and country
 * send one request and report through the caller's callback. A successful account query in
 * reqAccountInfoFromServer also records the SDK login through onOfflineGameLoginSuccess. Token
 * lookups prefer the game login's token, then the SDK login's token, then the user-center token.
 */
package com.nearme.game.service.account;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;

import com.nearme.cache.AltInfoCache;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.service.account.helper.AccountReadWriteHelper;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.game.service.account.helper.OnePlusAccountHelper;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.game.service.account.helper.uc.UcOperationReceiver;
import com.nearme.game.service.account.listener.UcLoginListener;
import com.nearme.game.service.manager.AutoLoginManager;
import com.nearme.game.service.ui.activity.LoginActivity;
import com.nearme.game.service.ui.activity.OnePlusLoginActivity;
import com.nearme.game.service.ui.request.AccountRequester;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.UserInformationRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.VipInfoRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.config.store.ConfigStore;
import com.nearme.gamecenter.sdk.framework.utils.ContextUtil;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.oplus.entertraiment.sdk.account.LoginInfo;
import com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity;
import com.oplus.entertraiment.sdk.account.realname.gender.GenderResult;
import com.oplus.entertraiment.sdk.account.provider.request.GetGenderRequest;
import com.oplus.sdk.account.login.api.AccountImplInterface;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.realname.RealNameSexQueryResp;
import com.oppo.game.sdk.domain.dto.user.GameAccountDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserInformationDto;
import com.oppo.game.sdk.domain.dto.user.VipDto;
import com.syterex.network.internal.NetWorkError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

/**
 * Extends AccountReadWriteHelper and uses its executor (mExecutorService) and its stored-account
 * methods such as getAllAccounts, saveAccount and getLatestLoginAccount. It implements
 * AccountInterface, and many of the public methods below override that contract.
 */
public
class DefaultAccountManager
    extends AccountReadWriteHelper
    implements AccountInterface {

    private static final String TAG = "DefaultAccountManager";

    /**
     * Only init sets this field. getInstance never reads it and looks the manager up in the
     * ServiceLocator instead.
     */
    private static DefaultAccountManager mInstance;
    /**
     * Orders accounts by last login date, newest first, because info2's date is compared against
     * info's; for dates on the 1st and the 5th, the 5th sorts ahead. If either date is null the
     * pair counts as equal, so those accounts are not placed by date.
     */
    private Comparator<AccountInfo> mComparator = (info, info2) -> {
        if (info.getLastLoginDate() != null && info2.getLastLoginDate() != null) {
            return info2.getLastLoginDate().compareTo(info.getLastLoginDate());
        }
        return 0;
    };

    public static DefaultAccountManager getInstance() {
        // Uses the instance registered for AccountInterface, cast to this class. When none is
        // registered, each call builds a fresh manager that is not stored anywhere, and that
        // manager runs the constructor's file and account steps again.
        DefaultAccountManager defaultAccountManager = (DefaultAccountManager) ServiceLocator.get(AccountInterface.class);
        if (defaultAccountManager != null) {
            return defaultAccountManager;
        }
        return new DefaultAccountManager();
    }

    /**
     * Synchronized, so concurrent first calls create only one mInstance, and later calls return
     * that same object. The context argument is not read, and this method does not register the
     * instance in the ServiceLocator.
     */
    public static synchronized AccountInterface init(Context context) {
        GameLogger.logDebug(TAG, "DefaultAccountManager init");
        if (mInstance == null) {
            mInstance = new DefaultAccountManager();
        }
        return mInstance;
    }

    public DefaultAccountManager() {
        super(ContextUtil.getAppContext());
        GameLogger.logDebug(TAG, "DefaultAccountManager init:" + hashCode());
        // The steps run in a fixed order: the account-file task is awaited for up to two seconds,
        // then checkAllAccountInfo runs, and only after that is the account switch launched.
        createNewAccountFileIfNeeded();
        checkAllAccountInfo();
        LoginAccountHelper.launchAccountSwitch(ContextUtil.getAppContext());
    }

    @Override
    public String getVipName() {
        return GameConfigUtils.INSTANCE.getAccountState().getVipName();
    }

    @Override
    public void setVipName(String name) {
        GameConfigUtils.INSTANCE.getAccountState().setVipName(name);
    }

    /**
     * 在新目录下创建账号文件，并从旧目录拷贝账号数据。
     */
    private void createNewAccountFileIfNeeded() {
        try {
            // Blocks the calling thread for at most two seconds. A timeout, an interruption or a
            // task exception is only logged. A timed-out task is not cancelled and may still
            // finish in the background.
            mExecutorService.submit(DefaultAccountManager.createNewFileTask())
                .get(2l, TimeUnit.SECONDS);
        } catch (Exception e) {
            GameLogger.logErrorObjects(TAG,
                new Object[] {"createNewAccountFileIfNeeded() occur an exception," + e.getMessage()});
        }
    }

    /**
     * Builds the job that createNewAccountFileIfNeeded submits. Whenever the job completes it
     * returns true, so callers learn of failures only through the logs.
     */
    private static Callable<Boolean> createNewFileTask() {
        return new Callable<Boolean>() {

            @Override
            public Boolean call()
                throws Exception {
                return doCreateAccountFile();
            }

            public Boolean doCreateAccountFile()
                throws Exception {
                // Nothing happens without external storage or when .Og.meta already exists. The
                // copy from the legacy file therefore runs only while the target file is missing.
                if (ResourceUtils.isSdcardAvailable()) {
                    File newGCAccountFile = new File(ConfigStore.getAccountDir(), ".Og.meta");
                    if (!newGCAccountFile.exists()) {
                        GameLogger.logDebug(TAG, "createAccountFile createAccountFile.");
                        // result stays false when the account directory already existed, because
                        // mkdirs only runs for a missing directory. In that case createNewFile is
                        // skipped and only the copy step below runs.
                        boolean result = false;
                        File gcParentFile = new File(ConfigStore.getAccountDir());
                        if (!gcParentFile.exists()) {
                            result = gcParentFile.mkdirs();
                        }
                        if (result) {
                            try {
                                newGCAccountFile.createNewFile();
                            } catch (IOException e) {
                                GameLogger.logDebug(TAG, "createAccountFile failed.");
                                ExceptionLogger.log(e);
                            }
                        }
                        // 开始从旧目录拷贝到新目录
                        try {
                            // The legacy token file is copied only when it exists. An IOException
                            // from the copy is logged, and the task still returns true.
                            File oldAccountFile = new File(ConfigStore.getLegacyAccountDir(), "open.sd_tokens");
                            if (oldAccountFile.exists()) {
                                GameLogger.logDebug(TAG, "createAccountFile copyStream.");
                                ResourceUtils.copyFile(oldAccountFile, newGCAccountFile);
                            }
                        } catch (IOException e) {
                            ExceptionLogger.log(e);
                        }
                    }
                }
                return true;
            }
        };
    }


    @Override
    public int getCredit() {
        return GameConfigUtils.INSTANCE.getAccountState().getCredit();
    }

    @Override
    public void setCredit(int credit) {
        GameConfigUtils.INSTANCE.getAccountState().setCredit(credit);
    }

    @Override
    public void getVipDto(ResultCallback<VipDto, String> resultCallback, boolean isCache) {
        // The cached VipDto is returned only when isCache is true, a cached value exists and a
        // callback was given. In every other case, a null callback included, a network request is
        // sent.
        final VipDto info = this.getVipDto();
        if (isCache && info != null && resultCallback != null) {
            resultCallback.onSuccess(info);
        } else {
            String userToken = this.getGameOrSdkOrUCToken();
            // The value sent is 1 only when the stored count is exactly 1, and 0 otherwise. A
            // stored count of 0 sends 0, 1 sends 1, and 2 or more send 0 again.
            int requestVipDtoCounts = this.getRequestVipDtoCounts() != 1 ? 0 : 1;
            VipInfoRequest gameRequest = new VipInfoRequest(userToken, requestVipDtoCounts);
            GcSdkNetBizManager.getInstance().sendDtoRequest(gameRequest, new DtoCallback() {
                public void onDtoResponse(Object result) {
                    this.handleVipDto((VipDto) result);
                }

                public void handleVipDto(final VipDto resultDto) {
                    // The response is cached and the counter is raised before the callback runs. A
                    // later call with isCache true then gets this value, provided it is non-null.
                    DefaultAccountManager.this.setVipDto(resultDto);
                    DefaultAccountManager.this
                        .setRequestVipDtoCounts(DefaultAccountManager.this.getRequestVipDtoCounts() + 1);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(resultDto);
                    }

                }

                // An ignored response passes only its message to the caller. The code, the cache
                // and the counter are left untouched.
                public void onDtoIgnore(String code, String msg) {
                    {
                        if (resultCallback != null) {
                            resultCallback.onFailure(msg);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void reqSwitchAccount(Context context, Handler resultHandler, String paySessionId) {
        // The UC operation receiver is deactivated before the switch request goes out.
        // paySessionId is not used; the request gets the application context of the given context
        // and the app code from ScreenUtil.
        UcOperationReceiver.setActive(false);
        LoginAccountHelper.requestSwitchAccount(context.getApplicationContext(),
            resultHandler,
            ScreenUtil.getAppCode());
    }


    /**
     * The stored UC token and user name live in the shared account state;
     * onOfflineGameLoginSuccess writes the token after a successful account query.
     */
    public void setCurrentUcToken(String token) {
        GameConfigUtils.INSTANCE.getAccountState().setUcToken(token);
    }

    public String getCurrentUcToken() {
        return GameConfigUtils.INSTANCE.getAccountState().getUcToken();
    }

    public void setCurrentUcUserName(String ucUserName) {
        GameConfigUtils.INSTANCE.getAccountState().setUcUserName(ucUserName);
    }

    public String getCurrentUcUserName() {
        return GameConfigUtils.INSTANCE.getAccountState().getUcUserName();
    }

    @Override
    public boolean isGameLogin() {
        return GameConfigUtils.INSTANCE.getAccountState().isGameLogin();
    }


    @Override
    public boolean haveToShowRiskDialog() {
        return GameConfigUtils.INSTANCE.getAccountState().isHaveToShowRiskDialog();
    }

    public void setHaveToShowRiskDialog(boolean needShow) {
        GameConfigUtils.INSTANCE.getAccountState().setHaveToShowRiskDialog(needShow);
    }

    /**
     * The foreground flag and the login-retry status live in the app state, not in the account
     * state.
     */
    public boolean isForeground() {
        return GameConfigUtils.INSTANCE.getAppState().isForeground();
    }

    public void setIsForeground(Boolean isForeground) {
        GameConfigUtils.INSTANCE.getAppState().setForeground(isForeground);
    }

    public Integer getLoginRetryStatus() {
        return GameConfigUtils.INSTANCE.getAppState().getLoginRetryStatus();
    }

    public void setLoginRetryStatus(Integer status) {
        GameConfigUtils.INSTANCE.getAppState().setLoginRetryStatus(status);
    }

    @Override
    public boolean isSdkLogin() {
        return GameConfigUtils.INSTANCE.getAccountState().isSdkLogin();
    }


    /**
     * 获取SDK、游戏账号优先的token
     */
    @Override
    public String getGameOrSdkOrUCToken() {
        // When the game or SDK token is empty, the user-center token is used instead, which comes
        // from OnePlus or UC as getUCToken decides. Otherwise the game or SDK token is returned.
        String currentToken = getGameOrSdkToken();
        if (TextUtils.isEmpty(currentToken)) {
            currentToken = getUCToken(ContextUtil.getAppContext());
        } else {
            currentToken = getGameOrSdkToken();
        }
        return currentToken;
    }

    /**
     * 保存游客相关信息
     */
    public void setVisitorInfo(String ssoid, String token) {
        // Marks visitor mode and replaces the game login account with a new AccountInfo that
        // carries only the ssoid as uid and the token as ticket. The game-login flag is not set
        // here, so isGameLogin keeps its previous value.
        setVisitor(true);
        setVisitorAccountId(ssoid);
        setVisitorTicket(token);
        setGameLoginAccountInfo(new AccountInfo());
        getGameLoginAccountInfo().setUid(ssoid);
        getGameLoginAccountInfo().setTicket(token);
    }


    public List<AccountInfo> getTimeAllAccounts() {
        // Sorts the list returned by getAllAccounts in place with mComparator, newest login first.
        // A sort exception is logged, and the list is returned in whatever order it then has.
        List<AccountInfo> list = getAllAccounts();
        try {
            Collections.sort(list, mComparator);
        } catch (Exception e) {
            GameLogger.logException(TAG, e);
        }
        return list;
    }


    @Override
    public ArrayList<String> getNormalAccountNameList() {
        ArrayList<String> normalAccountNameList = new ArrayList<String>();
        List<AccountInfo> list = getAllAccounts();
        // 按最近登录时间倒序排列
        try {
            Collections.sort(list, mComparator);
        } catch (Exception e) {
            GameLogger.logException(TAG, e);
        }
        for (AccountInfo accountInfo : list) {
            // Accounts whose status is "visitor", in any letter case, are left out. The result
            // holds only the usernames of normal accounts, newest login first when the sort
            // succeeded.
            if (!accountInfo.getStatus().equalsIgnoreCase("visitor")) {
                normalAccountNameList.add(accountInfo.getUsername());
            }
        }
        return normalAccountNameList;
    }

    /**
     * 设置当前游戏登录账号，并标记游戏已登录
     */
    private synchronized void setCurrentAccountInfo(AccountInfo accountInfo) {
        // Synchronized like the other login setters, so the account and the game-login flag change
        // together under this instance's lock. Once an account is set, any pending-login mark in
        // ScreenUtil is cleared.
        GameLogger.logDebug(TAG, "setCurrentAccountInfo");
        setGameLoginAccountInfo(accountInfo);
        setGameLogin(true);
        if (ScreenUtil.isLoginPending()) {
            ScreenUtil.setLoginPending(false);
        }
    }

    private void setCurrentAltInfo(AltInfo altInfo) {
        // The AltInfo is kept in the shared state and also in AltInfoCache; getRepairToken later
        // reads the cached copy.
        setLoginAltInfo(altInfo);
        AltInfoCache.save(altInfo);
    }

    /**
     * 设置当前游戏登录账号及对应的AltInfo
     */
    private void setCurrentUserAccount(AccountInfo accountInfo,
        AltInfo altInfo) {
        this.setCurrentAccountInfo(accountInfo);
        this.setCurrentAltInfo(altInfo);
    }



    /**
     * 更新登录次数并按需保存账号，再设置为当前账号
     */
    public synchronized void setCurrentLoginAccount(AccountInfo accountInfo,
        boolean isNeedCaschUpdate) {
        // Unlike the three-argument overload, this one leaves the current AltInfo unchanged.
        addTimeAndSaveAccountInfo(accountInfo, isNeedCaschUpdate);
        setCurrentAccountInfo(accountInfo);
    }

    private void addTimeAndSaveAccountInfo(final AccountInfo accountInfo,
        final boolean post) {
        accountInfo.addLoginTimes();    // 先更新登录次数
        // The login count changes at once on the caller's thread. Saving runs later on
        // TaskExecutor and only when post is true, so a save sees the raised count, while a false
        // post keeps the change in memory only.
        TaskExecutor.INSTANCE.submit(new Runnable() {
            public void run() {
                if (post) {
                    DefaultAccountManager.this.saveAccount(accountInfo);
                }
            }
        });
    }

    /**
     * 设置当前登录账号及对应的AltInfo
     */
    public synchronized void setCurrentLoginAccount(AccountInfo accountInfo,
        AltInfo altInfo,
        boolean isNeedCaschUpdate) {
        GameLogger.logDebug(TAG, "setCurrentLoginAccount");
        // The count and the save are handled first, then the account and its AltInfo become
        // current, all under this instance's lock.
        this.addTimeAndSaveAccountInfo(accountInfo, isNeedCaschUpdate);
        this.setCurrentUserAccount(accountInfo, altInfo);
    }

    // 重置防沉迷状态
    public synchronized void resetAIndStatus() {
        // The anti-indulgence manager is optional; when the locator has none, nothing is reset.
        IAIndManagerInterface aIndManagerService = ServiceLocator.get(IAIndManagerInterface.class);
        if (aIndManagerService != null) {
            aIndManagerService.resetStatus();
        }
    }

    /**
     * 重置当前用户的登录状态,包括备用名
     */
    public synchronized void resetLoginStatus() {
        GameLogger.logDebug(TAG, "resetLoginStatus");
        // Clears the UC login flag, both the game and SDK account infos, the AltInfo and its list,
        // and both login flags, and then resets the anti-indulgence state. Stored accounts and the
        // shared UC token and user name are not cleared here.
        UcHelper.getLoginFlag().set(false);
        setGameLoginAccountInfo(null);
        setSdkLoginAccountInfo(null);
        setLoginAltInfo(null);
        setAltInfoList(null);
        setGameLogin(false);
        setSdkLogin(false);
        resetAIndStatus();
    }

    /**
     * Returns the same value as getGameLoginAccountInfo, but reads it under this instance's lock.
     */
    public synchronized AccountInfo getCurrentLoginAccount() {
        return GameConfigUtils.INSTANCE.getAccountState().getGameLoginAccountInfo();
    }

    public AltInfo getCurrentLoginAltInfo() {
        return GameConfigUtils.INSTANCE.getAccountState().getLoginAltInfo();
    }

    public synchronized AccountInfo getLastLoginUser() {
        return getLatestLoginAccount();
    }

    /**
     * 获取游戏登录信息。
     *
     * @return 总不为空.
     */
    @Override
    public AccountInfo getGameLoginInfo() {
        // A missing login yields a new AccountInfo that is not stored. Writes to it are lost, and
        // each such call returns a different object.
        AccountInfo gameInfo = getGameLoginAccountInfo();
        if (gameInfo == null) {
            gameInfo = new AccountInfo();
        }
        return gameInfo;
    }

    /**
     * 获取SDK用户登录信息。
     *
     * @return 总不为空
     */
    @Override
    public AccountInfo getSdkLoginInfo() {
        // Null is handled as in getGameLoginInfo: a fresh, unstored AccountInfo is returned when
        // no SDK login exists.
        AccountInfo sdkInfo = getSdkLoginAccountInfo();
        if (sdkInfo == null) {
            sdkInfo = new AccountInfo();
        }
        return sdkInfo;
    }

    /**
     * 获取备用信息。
     *
     * @return 总不为空
     */
    @Override
    public AltInfo getAltInfo() {
        // When no AltInfo is set, a fresh one is returned; it is not saved into the state.
        AltInfo altInfo = getLoginAltInfo();
        if (altInfo == null) {
            altInfo = new AltInfo();
        }
        return altInfo;
    }

    @Override
    public boolean isLogin() {
        // True when the game login, the SDK login or a non-empty user-center token holds. The
        // token is read live on each call.
        return isGameLogin() || isSdkLogin() || isUcLogin();
    }

    @Override
    public boolean isUcLogin() {
        // Depends on getUCToken, so on devices with the OnePlus account app this checks the
        // OnePlus token rather than the UC token.
        return !TextUtils.isEmpty(getUCToken(ContextUtil.getAppContext()));
    }

    @Override
    public boolean isMyOppoLogin() {
        // Asks UcHelper directly and does not take the OnePlus path that isUcLogin follows.
        return UcHelper.isUcLoggedIn(ContextUtil.getAppContext());
    }

    @Override
    public void reqAccountInfoFromServer(String token,
        final ResultCallback<GameAccountsDto, String> callback) {
        // An empty token fails at once with a fixed message, and no request is sent. The callback
        // must be non-null here and in the responses below.
        if (TextUtils.isEmpty(token)) {
            callback.onFailure("token为空");
            return;
        }

        AccountRequester.requestGameAccounts(token, new NetCallback() {
            public void onResponse(Object result) {
                this.handleAccounts((GameAccountsDto) result);
            }

            public void handleAccounts(GameAccountsDto accounts) {
                String status = accounts.getCode();
                //只有code=200，才登陆成功，其他为失败
                if ("200".equals(status)) {
                    // The SDK login state is recorded before the caller's onSuccess runs.
                    // Callbacks therefore already see isSdkLogin as true and the token stored as
                    // the UC token.
                    onOfflineGameLoginSuccess(token, accounts);
                    callback.onSuccess(accounts);
                } else {
                    callback.onFailure(accounts.getMsg());
                }

            }

            // A transport error passes only its message, and no state is changed.
            public void onErrorResponse(NetWorkError error) {
                callback.onFailure(error.getMessage());
            }
        });
    }

    @Override
    public String getAccountName() {
        // The display name is chosen in this order: the game login account's shown name, the SDK
        // login account's shown name, the name read from the user-center app (getUserName), then
        // the UC user name stored in shared state. An account that is present but has a null shown
        // name still wins over the later sources.
        return getGameLoginAccountInfo() != null ? getGameLoginAccountInfo().getShowAccountName()
            : (getSdkLoginAccountInfo() != null ? getSdkLoginAccountInfo().getShowAccountName()
                : (!TextUtils.isEmpty(this.getUserName()) ? this.getUserName() : this.getUcUserName()));
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        GameConfigUtils.INSTANCE.getAccountState().setLoginCallback(loginCallback);
    }

    @Override
    public LoginCallback getLoginCallback() {
        return GameConfigUtils.INSTANCE.getAccountState().getLoginCallback();
    }

    @Override
    public String getGameOrSdkToken() {
        // An empty game token falls through to the SDK token. When neither is set, the result is
        // null rather than an empty string.
        return !TextUtils.isEmpty(this.getGameToken()) ? this.getGameToken()
            : (!TextUtils.isEmpty(this.getSdkToken()) ? this.getSdkToken() : null);
    }

    @Override
    public String getGameToken() {
        AccountInfo accountInfo = getGameLoginAccountInfo();
        return accountInfo != null ? accountInfo.getTokenKey() : null;
    }

    @Override
    public String getSdkToken() {
        return getSdkLoginAccountInfo() != null ? getSdkLoginAccountInfo().getTokenKey() : null;
    }

    @Override
    public String getCacheToken() {
        // Walks the accounts newest login first, skipping null entries, and returns the first
        // non-empty token. Returns null when the list is empty or no account has a token.
        List<AccountInfo> infos = getTimeAllAccounts();
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            AccountInfo accountInfo = (AccountInfo) iterator.next();
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getTokenKey())) {
                return accountInfo.getTokenKey();
            }
        }

        return null;
    }

    /**
     * 判断当前账号是否与我的OPPO中的账号一致
     */
    @Override
    public boolean isAccountEqual2UC(Context context) {
        // The comparison is skipped and true is returned when UC checking is disabled, the brand
        // is ONEPLUS, or the device is overseas. Otherwise the result is false unless UC is
        // available and logged in.
        if (!ScreenUtil.isUcCheckDisabled() && !"ONEPLUS".equalsIgnoreCase(Build.BRAND)
			&& !DeviceUtil.isOversea()) {
            if (UcHelper.isUcUnavailable()) {
                return false;
            } else if (UcHelper.isUcLoggedIn(context)) {
                AccountInfo accountInfo = null;
                try {
                    // A RuntimeException while reading the current account is logged and handled
                    // as no account, which returns false.
                    accountInfo = getInstance().getCurrentLoginAccount();
                } catch (RuntimeException e) {
                    ExceptionLogger.log(e);
                }

                if (accountInfo != null) {
                    String currentToken = accountInfo.getTokenKey();
                    String currentUserName = accountInfo.getUsername();
                    String ucUserName = UcHelper.getUcUserName(context);
                    GameLogger.logDebug(TAG, "登录时取到的昵称：" + currentUserName + "从我的OPPO取到的昵称：" + ucUserName);
                    // Matches only when the current token is non-empty and starts with "TOKEN_",
                    // and the login username equals the UC user name ignoring case. A null UC name
                    // never matches.
                    return !TextUtils.isEmpty(currentToken) && currentToken.startsWith("TOKEN_") && !TextUtils
                        .isEmpty(currentUserName) && currentUserName.equalsIgnoreCase(ucUserName);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public String getRepairToken(Context context) {
        // On devices that are neither ONEPLUS nor overseas, the UC token is returned only when the
        // UC user name is non-empty and the AltInfo in AltInfoCache has a non-empty alt name.
        // Every other case returns null.
        if (!Build.BRAND.equalsIgnoreCase("ONEPLUS")
			&& !com.nearme.gamecenter.sdk.framework.utils.DeviceUtil.isOversea()) {
            String ucUserName = UcHelper.getUcUserName(context);
            AltInfo altInfo = AltInfoCache.load();
            return !TextUtils.isEmpty(ucUserName) && altInfo != null && !TextUtils.isEmpty(altInfo.getAltName())
                ? UcHelper.getUcToken(context) : null;
        } else {
            return null;
        }
    }

    @Override
    public void getAvatarUrl(@NonNull ResultCallback<String, String> resultCallback) {
        // A cached avatar URL answers at once. Otherwise the game or SDK token is used, then the
        // user-center token. With no token at all, the callback gets onFailure(null) and no
        // request is sent.
        if (!TextUtils.isEmpty(getAvatarUrl())) {
            resultCallback.onSuccess(getAvatarUrl());
        } else {
            String token = getGameOrSdkToken();
            if (TextUtils.isEmpty(token)) {
                token = getUCToken(ContextUtil.getAppContext());
            }

            if (TextUtils.isEmpty(token)) {
                resultCallback.onFailure(null);
            } else {
                getAvatarUrl(token, resultCallback);
            }
        }
    }

    @Override
    public void getAvatarUrl(String token, final ResultCallback<String, String> callback) {
        UserInformationRequest request = new UserInformationRequest(token);

        // The avatar URL is cached in shared state before the callback runs, so the next
        // getAvatarUrl(callback) can answer without a request. An ignored response reports only
        // its message.
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, new DtoCallback() {
            public void onDtoResponse(Object result) {
                this.handleUserInfo((UserInformationDto) result);
            }

            public void handleUserInfo(UserInformationDto dto) {
                DefaultAccountManager.this.setAvatarUrl(dto.getAvatar());
                callback.onSuccess(dto.getAvatar());
            }

            public void onDtoIgnore(String code, String msg) {
                callback.onFailure(msg);
            }
        });
    }

    @Override
    public boolean jumpToUcUserPage(Context context) {
        // Returns whether the page was opened, which happens only when hasNewOppoUC reports the
        // newer UC app.
        if (hasNewOppoUC(context)) {
            UcHelper.openUserPage(context);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getNameToShow() {
        // A set AltInfo takes precedence even when its alt name is null or empty; only a missing
        // AltInfo falls back to getAccountName.
        return getLoginAltInfo() != null ? getLoginAltInfo().getAltName() : this.getAccountName();
    }

    public String getUserName() {
        // Reads the user name live from the user-center app, unlike getUcUserName, which returns
        // the value stored in shared state.
        return UcHelper.getUcUserName(ContextUtil.getAppContext());
    }

    @Override
    public String getUCToken(Context context) {
        // When the OnePlus account app is installed it supplies the token; otherwise the UC helper
        // does.
        return OnePlusAccountHelper.hasOnePlusAccountApp(context) ? OnePlusAccountHelper.getOpToken()
            : UcHelper.getUcToken(context);
    }

    @Override
    public boolean hasNewOppoUC(Context context) {
        return UcHelper.hasNewUc(context);
    }


    @Override
    public void reqTokenFromUc(Context context, LoginCallback callback) {
        GameLogger.logInfo(TAG, "reqTokenFromUc()");
        // A token that is already available is returned synchronously through onSuccess. Otherwise
        // the callback is registered with OnePlusAccountHelper before its login activity starts,
        // or UcHelper is asked for a token with a UcLoginListener that wraps the callback.
        if (!TextUtils.isEmpty(this.getUCToken(context))) {
            callback.onSuccess(this.getUCToken(context));
        } else {
            if (OnePlusAccountHelper.hasOnePlusAccountApp(context)) {
                OnePlusAccountHelper.setLoginResult(callback);
                OnePlusAccountHelper.callOnePluginLoginFromOnePlusLoginActivity(context);
            } else {
                UcHelper.requestToken(context, new UcLoginListener(context, callback));
            }
        }
    }

    @Override
    public int getAge() {
        return LoginAccountHelper.getAge();
    }

    @Override
    public boolean isLoggingIn() {
        return LoginAccountHelper.isLoginFlag();
    }

    @Override
    public void setAge(int age) {
        GameLogger.logDebug(TAG, "DefaultAccountManager age = " + age);
        // A positive age marks the user AUTHENTICATED. A zero or negative age leaves the auth
        // status as it was, but the age is still stored. This overload passes false as the
        // China-user flag.
        if (age > 0) {
            LoginAccountHelper.setAuthStatus("AUTHENTICATED");
        }
        LoginAccountHelper.updateAge(age, false);
    }

    @Override
    public void setAge(int age, boolean isChinaUser) {
        GameLogger.logDebugObjects(TAG, new Object[] {"DefaultAccountManager age = " + age});
        // Works like setAge(int), but forwards the caller's China-user flag.
        if (age > 0) {
            LoginAccountHelper.setAuthStatus("AUTHENTICATED");
        }
        LoginAccountHelper.updateAge(age, isChinaUser);
    }

    @Override
    public void reqAvailableToken(Context context, LoginCallback callback) {
        // Tokens are tried in this order: the game login token, the user-center token, then an
        // interactive request through reqTokenFromUc. The SDK login token is not consulted.
        AccountInfo accountInfo = getGameLoginAccountInfo();
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getTokenKey())) {
            callback.onSuccess(accountInfo.getTokenKey());
        } else {
            String ucToken = this.getUCToken(context);
            if (!TextUtils.isEmpty(ucToken)) {
                callback.onSuccess(ucToken);
            } else {
                this.reqTokenFromUc(context, callback);
            }
        }
    }

    @Override
    public void doGameLogin(Context context) {
        boolean isLoging = LoginAccountHelper.isLoginFlag();
        SdkLogger.INSTANCE.logDebug(TAG, "doGameLogin:isLogining:" + isLoging);
        // A new login starts only when no login is in progress and either the game-login flag is
        // false or no game account is stored. The step report is sent before the login starts.
        // Otherwise only login data is reported, with this class's tag as the source.
        if (!isLoging && (!isGameLogin() || this.getGameLoginAccountInfo() == null)) {
            StatHelper.reportStepResult(context, "100152", "5299", null, false, -2);
            this.startLogin(context, null);
        } else {
            SdkLogger.INSTANCE.logDebug(TAG, "doGameLogin() end, game is Logging in or account has logged in");
            SdkLogger.INSTANCE.logDebug(TAG, "isLogining:" + isLoging + ",isGameLogin:" + this.isGameLogin());
            this.reportLoginData(context, TAG);
        }

    }

    @Override
    public void doSdkLogin(final Context context, final LoginCallback callback) {
        AccountInfo sdkLoginInfo = getSdkLoginAccountInfo();
        // Answering from the cache needs both the SDK-login flag and a stored SDK account. The
        // returned token can still be null if that account has none.
        if (this.isSdkLogin() && sdkLoginInfo != null) {
            callback.onSuccess(sdkLoginInfo.getTokenKey());
        } else {
            // On the fresh path, a token is first obtained from the user center and then used to
            // query the server's accounts. On code "200", reqAccountInfoFromServer records the SDK
            // login before this callback reports the same token.
            this.reqTokenFromUc(context, new LoginCallback() {
                public void onSuccess(final String token) {
                    DefaultAccountManager.this.reqAccountInfoFromServer(token, new ResultCallback() {
                        public void onSuccess(Object result) {
                            this.handleAccountsSuccess((GameAccountsDto) result);
                        }

                        public void onFailure(Object result) {
                            this.handleAccountsFailure((String) result);
                        }

                        public void handleAccountsSuccess(GameAccountsDto accounts) {
                            callback.onSuccess(token);
                        }

                        public void handleAccountsFailure(String msg) {
                            callback.onFailure(msg);
                        }
                    });
                }

                public void onFailure(String error) {
                    callback.onFailure(error);
                }
            });
        }

    }

    @Override
    public void refreshTokenFromServerAndSaveSdkToken(final Context context, final LoginCallback sdkCallback) {
        // With the OnePlus account app present, sdkCallback is registered with
        // OnePlusAccountHelper and its login activity is started; no account query is made here.
        if (OnePlusAccountHelper.hasOnePlusAccountApp(context)) {
            OnePlusAccountHelper.setLoginResult(sdkCallback);
            OnePlusAccountHelper.callOnePluginLoginFromOnePlusLoginActivity(context);
        } else {
            AccountBaseInterface accountBaseService = ServiceLocator.get(AccountBaseInterface.class);
            // On the UC path, the server refresh must yield a non-empty auth token. That token is
            // then checked against the game server, and only a code "200" answer reports it to
            // sdkCallback.
            accountBaseService.refreshTokenFromUcServer(context, new ResultCallback() {
                public void onSuccess(Object result) {
                    this.handleLoginInfo((LoginInfo) result);
                }

                public void onFailure(Object exception) {
                    this.handleLoginFailure((GameException) exception);
                }

                public void handleLoginInfo(final LoginInfo info) {
                    if (info != null && info.getUserEntity() != null && !TextUtils
                        .isEmpty(info.getUserEntity().getAuthToken())) {
                        DefaultAccountManager.this
                            .reqAccountInfoFromServer(info.getUserEntity().getAuthToken(), new ResultCallback() {
                                public void onSuccess(Object result) {
                                    this.handleAccountsSuccess((GameAccountsDto) result);
                                }

                                public void onFailure(Object result) {
                                    this.handleAccountsFailure((String) result);
                                }

                                public void handleAccountsSuccess(GameAccountsDto accounts) {
                                    sdkCallback.onSuccess(info.getUserEntity().getAuthToken());
                                }

                                public void handleAccountsFailure(String msg) {
                                    sdkCallback.onFailure(msg);
                                }
                            });
                    } else {
                        // A missing login info, user entity or auth token fails with an empty
                        // message.
                        sdkCallback.onFailure("");
                    }
                }

                public void handleLoginFailure(GameException error) {
                    // A null exception is also reported with an empty message.
                    String msg = error != null ? error.getMessage() : "";
                    sdkCallback.onFailure(msg);
                }
            });
        }
    }

    @Override
    public String getUCAppPackageName(Context context) {
        // The UC package name is looked up once and cached in shared state. If the lookup yields
        // null or an empty string, the next call looks it up again.
        String name = this.getUCPackageName();
        if (TextUtils.isEmpty(name)) {
            name = UcHelper.getUcPackageName(context);
            this.setUCPackageName(name);
        }

        return name;
    }

    @Override
    public String getUCAppVersionCode(Context context) {
        // The version code is stored as a string, so a code of 80100 becomes "80100".
        // String.valueOf never returns an empty string, so the first lookup stays cached, even a
        // zero code stored as "0".
        String code = this.getUCAppVersionCode();
        if (TextUtils.isEmpty(code)) {
            code = String.valueOf(UcHelper.getUcVersionCode(context));
            this.setUCAppVersionCode(code);
        }

        return code;
    }

    @Override
    public boolean hasStartedAutoLogin() {
        // The auto-login methods pass straight through to AutoLoginManager.
        return AutoLoginManager.INSTANCE.hasStartedAutoLogin();
    }

    @Override
    public void autoLogin(Context context) {
        AutoLoginManager.autoLogin(context);
    }

    @Override
    public void autoLoginWhenInitDelay(Context context) {
        AutoLoginManager.autoLoginWhenInitDelay(context);
    }

    @Override
    public void getSsoidFromServer(String token, final ResultCallback<String, String> callback) {
        GameLogger.logDebug(TAG, "getSsoidFromServer, token empty = " + TextUtils.isEmpty(token));
        // A null callback makes the call a no-op. An empty token fails with onFailure(null), and
        // no request is sent.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            callback.onFailure(null);
            return;
        }

        AccountRequester.requestGameAccounts(token, new NetCallback() {
            public void onResponse(Object result) {
                this.handleAccounts((GameAccountsDto) result);
            }

            public void handleAccounts(GameAccountsDto accounts) {
                // Success needs a non-null response with code "200" and a user. The ssoid is the uid of the
                // AccountInfo built from it.
                if (accounts != null && "200".equals(accounts.getCode())) {
                    AccountInfo accountInfo = LoginAccountHelper.buildAccountInfo(accounts);
                    if (accountInfo != null) {
                        callback.onSuccess(accountInfo.getUid());
                    } else {
                        callback.onFailure("login failed");
                    }
                } else {
                    callback.onFailure("login failed");
                }
            }

            public void onErrorResponse(NetWorkError error) {
                // A transport error reports its message.
                callback.onFailure(error.getMessage());
            }
        });
    }

    public void onOfflineGameLoginSuccess(String token, GameAccountsDto gameAccountsDto) {
        // Records a server-confirmed account query as the SDK login. The built AccountInfo
        // receives the channel, token, ad id and ticket from the response, and the token is also
        // stored as the current UC token.
        AccountInfo accountInfo = LoginAccountHelper
            .buildAccountInfo(gameAccountsDto);
        // handleGameAccounts runs even when buildAccountInfo returned null.
        LoginAccountHelper.handleGameAccounts(gameAccountsDto);
        setCurrentUcToken(token);
        if (accountInfo != null) {
            accountInfo.setChannel(gameAccountsDto.getChannel());
            accountInfo.setTokenKey(token);
            accountInfo.setAdID(gameAccountsDto.getAdId());
            accountInfo.setTicket(gameAccountsDto.getTicket());
        }
        if (gameAccountsDto.getUserDto() != null) {
            LoginAccountHelper.setAuthStatus(gameAccountsDto.getUserDto().getRealNameStatus());
            LoginAccountHelper.updateAge(gameAccountsDto.getUserDto().getAge(), true);
            // A null twice-real-name flag from the server is treated as false. The age is stored
            // with the China-user flag set to true.
            LoginAccountHelper.setTwiceRealNameAuth(
                gameAccountsDto.getUserDto().getTwiceRealNameAuth() != null ? gameAccountsDto.getUserDto()
                    .getTwiceRealNameAuth() : false);
        }
        // The SDK-login flag is set to true even when no AccountInfo could be built, in which case
        // the SDK account info is null. Only a built account has its login count raised and is
        // saved.
        setSdkLoginAccountInfo(accountInfo);
        setSdkLogin(true);
        if (accountInfo != null) {
            addTimeAndSaveAccountInfo(accountInfo, true);
        }
    }

    public AccountInfo getSdkLoginAccountInfo() {
        return GameConfigUtils.INSTANCE.getAccountState().getSdkLoginAccountInfo();
    }

    public synchronized void setSdkLoginAccountInfo(AccountInfo sdkLoginAccountInfo) {
        GameConfigUtils.INSTANCE.getAccountState().setSdkLoginAccountInfo(sdkLoginAccountInfo);
    }

    /**
     * 优先使用下发的设备实名开关，开关开启时游戏无需登录
     *
     * @return 是否需要登录
     */
    @Override
    public boolean gameNeedLogin() {
        GameLogger.logDebugObjects(TAG, new Object[] {"userRealNameEnable:"});

        // The device real-name switch sent by the server wins when present. Without it, a
        // whitelisted game counts as switched on. The method returns the negation: a true switch
        // means no login is needed, so a null switch for a whitelisted game returns false.
        boolean userRealNameEnable = true;
        SdkSwitchDto sdkSwitchDto = ServiceLocator.get(PreloadInterface.class).getSdkSwitchDto();
        if (sdkSwitchDto != null && sdkSwitchDto.getDeviceRealNameEnable() != null) {
            userRealNameEnable = sdkSwitchDto.getDeviceRealNameEnable();
        } else {
            userRealNameEnable = AutoLoginManager.INSTANCE.isWhiteListGame();
        }
        return !userRealNameEnable;
    }

    public static String getLoginActivityName(Context context) {
        // Picks the OnePlus login activity when the OnePlus account app is installed.
        // loginHasStarted looks up this class name.
        return OnePlusAccountHelper.hasOnePlusAccountApp(context) ? OnePlusLoginActivity.class.getName()
            : LoginActivity.class.getName();
    }

    public static String getLoginActivityUri(Context context) {
        // The context is not used, and the URI is fixed.
        return "games://sdk/login/login_page";
    }

    public boolean loginHasStarted(Context context) {
        // Both conditions must hold: the logging-in flag is set and a live BaseActivity of the
        // matching login class is found.
        return LoginAccountHelper.isLoggingInFlag() && BaseActivity.getActivityByClazzName(getLoginActivityName(context))
            != null;
    }


    @Override
    public void startLogin(Context context, Messenger callbackMessenger) {
        SdkLogger.INSTANCE.logDebug(TAG, "startLogin() executed..");
        // Delegates to the AccountImplInterface registered in the locator. The messenger, which is
        // null when called from doGameLogin, is passed on unchanged.
        ServiceLocator.get(AccountImplInterface.class)
            .startLogin(context, callbackMessenger);
    }

    @Override
    public String getUserCountry() {
        String country = GameConfigUtils.INSTANCE.getAccountState().getUserCountry();
        GameLogger.logDebugObjects(TAG, new Object[] {"getUserCountry:" + country});
        return country;
    }

    @Override
    public void resetUserCountry() {
        // Clearing the stored country makes the next getUserCountry(callback) query
        // AccountBaseInterface again.
        this.setUserCountry(null);
    }

    @Override
    public void getUserCountry(final ResultCallback<String, GameException> callback) {
        // A stored non-empty country answers at once.
        if (!TextUtils.isEmpty(this.getUserCountry())) {
            if (callback != null) {
                callback.onSuccess(this.getUserCountry());
            }

        } else {
            // A 1000 ms timeout is posted on the main thread and reports error code "50000" unless
            // an answer arrives first. Success or failure removes all pending messages of this
            // handler, which cancels the timeout.
            final MainThreadHandler handler = new MainThreadHandler();
            handler.postDelayed(() -> {
                if (callback != null) {
                    callback.onFailure(new GameException("50000", "get country time out"));
                }

            }, 1000l);
            ServiceLocator.<AccountBaseInterface>get(AccountBaseInterface.class)
                .getUserCountry(ContextUtil.getAppContext(), new ResultCallback<String, GameException>() {
                    public void onSuccess(String country) {
                        this.handleCountry(country);
                    }

                    public void onFailure(GameException exception) {
                        this.handleCountryFailure(exception);
                    }

                    public void handleCountry(String country) {
                        SdkLogger.INSTANCE.logDebug(TAG, "getUserCountry:onSuccess->" + country);
                        // The country is stored before the callback runs, so later
                        // getUserCountry() calls return it without a query.
                        DefaultAccountManager.this.setUserCountry(country);
                        if (callback != null) {
                            callback.onSuccess(country);
                        }

                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                    }

                    public void handleCountryFailure(GameException e) {
                        SdkLogger.INSTANCE.logDebug(TAG, "getUserCountry:onFailed->" + e.getMessage());
                        if (callback != null) {
                            callback.onFailure(e);
                        }

                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                    }
                });
        }
    }

    @Override
    public void initAccountEnv(Context sdkContext, Context appContext) {
        // Only the SDK context is used; appContext is ignored.
        AccountEnvHelper.checkOldActivitySwitch(sdkContext);
    }

    @Override
    public void resetLoginState() {
        // Behaves exactly like resetLoginStatus and exposes it under the interface's name.
        this.resetLoginStatus();
    }

    /**
     * The accessors from here on keep no field in this class. Each goes straight to the account
     * state object in GameConfigUtils.INSTANCE, so the values are shared by every instance.
     */
    public List<GameAccountMsgDto> getGameAccountMsgList() {
        return GameConfigUtils.INSTANCE.getAccountState().getGameAccountMsgList();
    }

    public void setGameAccountMsgList(List<GameAccountMsgDto> gameAccountMsgList) {
        GameConfigUtils.INSTANCE.getAccountState().setGameAccountMsgList(gameAccountMsgList);
    }

    public List<GameAccountDto> getGameAccountDtoList() {
        return GameConfigUtils.INSTANCE.getAccountState().getGameAccountDtoList();
    }

    public void setGameAccountDtoList(List<GameAccountDto> gameAccountMsgList) {
        GameConfigUtils.INSTANCE.getAccountState().setGameAccountDtoList(gameAccountMsgList);
    }


    public void setGameLogin(boolean gameLogin) {
        GameConfigUtils.INSTANCE.getAccountState().setGameLogin(gameLogin);
    }

    public void setVisitor(boolean visitor) {
        GameConfigUtils.INSTANCE.getAccountState().setVisitor(visitor);
    }

    public boolean isVisitor() {
        return GameConfigUtils.INSTANCE.getAccountState().isVisitor();
    }

    public void setSdkLogin(boolean login) {
        GameConfigUtils.INSTANCE.getAccountState().setSdkLogin(login);
    }

    @Override
    public AccountInfo getGameLoginAccountInfo() {
        return GameConfigUtils.INSTANCE.getAccountState().getGameLoginAccountInfo();
    }

    public void setGameLoginAccountInfo(AccountInfo gameLoginAccountInfo) {
        GameConfigUtils.INSTANCE.getAccountState().setGameLoginAccountInfo(gameLoginAccountInfo);
    }

    /**
     * Reads and writes the same shared list as getGameAccountMsgList and setGameAccountMsgList.
     */
    public List<GameAccountMsgDto> getGameAccountMsgDtoList() {
        return GameConfigUtils.INSTANCE.getAccountState().getGameAccountMsgList();
    }

    public void setGameAccountMsgDtoList(List<GameAccountMsgDto> gameAccountMsgList) {
        GameConfigUtils.INSTANCE.getAccountState().setGameAccountMsgList(gameAccountMsgList);
    }

    public AltInfo getLoginAltInfo() {
        return GameConfigUtils.INSTANCE.getAccountState().getLoginAltInfo();
    }

    public void setLoginAltInfo(AltInfo altInfo) {
        GameConfigUtils.INSTANCE.getAccountState().setLoginAltInfo(altInfo);
    }

    /**
     * Returns the stored UC user name, the same field that getCurrentUcUserName reads. getUserName
     * reads the user-center app instead.
     */
    public String getUcUserName() {
        return GameConfigUtils.INSTANCE.getAccountState().getUcUserName();
    }

    public void setUcUserName(String ucUserName) {
        GameConfigUtils.INSTANCE.getAccountState().setUcUserName(ucUserName);
    }


    @Override
    public List<AltInfo> getAltInfoList() {
        return GameConfigUtils.INSTANCE.getAccountState().getAltInfoList();
    }

    public void setAltInfoList(List<AltInfo> altInfoList) {
        GameConfigUtils.INSTANCE.getAccountState().setAltInfoList(altInfoList);
    }

    /**
     * Counts handled VIP responses; getVipDto sends 1 to the server only while this count equals
     * 1.
     */
    public int getRequestVipDtoCounts() {
        return GameConfigUtils.INSTANCE.getAccountState().getRequestVipDtoCounts();
    }

    public void setRequestVipDtoCounts(int requestVipDtoCounts) {
        GameConfigUtils.INSTANCE.getAccountState().setRequestVipDtoCounts(requestVipDtoCounts);
    }

    public VipDto getVipDto() {
        return GameConfigUtils.INSTANCE.getAccountState().getVipDto();
    }

    public void setVipDto(VipDto vipDto) {
        GameConfigUtils.INSTANCE.getAccountState().setVipDto(vipDto);
    }


    public void setUserCountry(String userCountry) {
        GameConfigUtils.INSTANCE.getAccountState().setUserCountry(userCountry);
    }


    public void setVisitorTicket(String visitorTicket) {
        GameConfigUtils.INSTANCE.getAccountState().setVisitorTicket(visitorTicket);
    }

    public String getVisitorTicket() {
        return GameConfigUtils.INSTANCE.getAccountState().getVisitorTicket();
    }

    public void setVisitorAccountId(String accountId) {
        GameConfigUtils.INSTANCE.getAccountState().setVisitorAccountId(accountId);
    }

    public String getVisitorAccountId() {
        return GameConfigUtils.INSTANCE.getAccountState().getVisitorAccountId();
    }

    public String getUCPackageName() {
        return GameConfigUtils.INSTANCE.getAccountState().getUcPackageName();
    }

    public void setUCPackageName(String ucPackageName) {
        GameConfigUtils.INSTANCE.getAccountState().setUcPackageName(ucPackageName);
    }


    public String getUCAppVersionCode() {
        return GameConfigUtils.INSTANCE.getAccountState().getUcAppVersionCode();
    }

    public void setUCAppVersionCode(String ucAppVersionCode) {
        GameConfigUtils.INSTANCE.getAccountState().setUcAppVersionCode(ucAppVersionCode);
    }


    public String getAvatarUrl() {
        return GameConfigUtils.INSTANCE.getAccountState().getAvatarUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        GameConfigUtils.INSTANCE.getAccountState().setAvatarUrl(avatarUrl);
    }

    @Override
    public boolean isLoginLoading() {
        // Reports loading while the topmost BaseActivity is a LoginMainActivity. Any other top
        // activity, or none, gives false.
        return BaseActivity.getTopBaseActivity() instanceof LoginMainActivity;
    }


    @Override
    public void setNeedTwiceRealNameAuth(boolean needTwiceRealNameAuth) {
        // The flag is written both to shared state and to LoginAccountHelper.
        // getNeedTwiceRealNameAuth reads only the shared state.
        GameConfigUtils.INSTANCE.getAccountState().setNeedTwiceRealNameAuth(needTwiceRealNameAuth);
        LoginAccountHelper.setTwiceRealNameAuth(needTwiceRealNameAuth);
    }

    @Override
    public boolean getNeedTwiceRealNameAuth() {
        return GameConfigUtils.INSTANCE.getAccountState().isNeedTwiceRealNameAuth();
    }

    @Override
    public void reportLoginData(Context context, String source) {
        try {
            // Because && binds tighter than ||, data is reported when a login is in progress, or
            // when the game-login flag is set and an account is stored. Any Throwable is caught
            // and logged, so a reporting failure does not reach the caller.
            if (LoginAccountHelper.isLoginFlag() || isGameLogin() && getGameLoginAccountInfo() != null) {
                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put("autoLogin_source", source);
                StatHelper.reportEvent(context, "100152", "5299",
                    null, stringMap, false);
            }
        } catch (Throwable e) {
            GameLogger.logError(TAG, "report login data occur error: " + e.getMessage());
        }
    }

    @Override
    public void getGender(String packageName, String token, final com.nearme.gamecenter.sdk.framework.callback.ResultCallback callback) {

        // The package name and token go into one request. The callback receives integer codes, not
        // the string codes of the response.
        GetGenderRequest getGenderRequest = new GetGenderRequest(packageName, token);

        GcSdkNetBizManager.getInstance().sendDtoRequest(getGenderRequest, new DtoCallback() {
            @Override public void onDtoResponse(Object result) {
                handleGenderResponse((RealNameSexQueryResp) result);
            }

            private void handleGenderResponse(RealNameSexQueryResp realNameSex) {
                GameLogger.logDebug(TAG, "getGenderRequest()->onDtoResponse");
                // A null response fails with code 1010.
                if (realNameSex == null) {
                    callback.onFailure(1010, "server response error..");
                    return;
                }
                GameLogger.logDebug(TAG, "resp:" + realNameSex);
                GenderResult result = GenderResult.Companion.fromResponse(realNameSex);
                // Success always reports code 200, parsed from the string "200", together with the
                // gender info that GenderResult.fromResponse derives.
                callback.onSuccess(Integer.parseInt("200"), result.getGenderInfo());
            }

            @Override public void onDtoIgnore(String resultCode, String resultMsg) {
                GameLogger.logDebug(TAG,
                    String.format("getGenderRequest()->onDtoIgnore  code:%s,msg:%s",
                        resultCode,
                        resultMsg));
                // 1010 is the default failure code. The two listed server codes are mapped to
                // their own codes, and every other server code keeps 1010. The finally block sends
                // one onFailure with the server's message.
                int errorCode = 1010;
                try {
                    if (resultCode.equals("53004")) {
                        errorCode = 10100304;
                    } else if (resultCode.equals("53005")) {
                        errorCode = 10100302;
                    }

                } catch (NumberFormatException e) {
                    GameLogger.logError(TAG, "getGenderRequest()->onDtoIgnore  ");
                } finally {

                    callback.onFailure(errorCode, resultMsg);
                }
            }
        });
    }

}
