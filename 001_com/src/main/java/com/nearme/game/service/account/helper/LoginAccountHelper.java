/*
 * Keeps the signed-in user's account state in the shared account and extra data objects reached
 * through GameConfigUtils.AccountManagerHolder, and turns server account responses into
 * AccountInfo and AltInfo objects. Age updates drive auth status, visitor end, anti-indulgence
 * start and a stat event. Other helpers pick a display name, mask a phone number, read a cloud
 * switch with a one-second cap, and start the account-switch page through an intent to whichever
 * account app is installed. The nested abstract handler takes user-center result messages, drops a
 * repeated success carrying the same token within one second, reports stats and then hands the
 * result to its subclasses.
 */
package com.nearme.game.service.account.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.aidl.UserEntity;
import com.nearme.cache.AltInfoCache;
import com.nearme.game.service.account.handler.BaseAccountHandler;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.game.service.ui.dialog.DialogHelper;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.data.BuoyBean;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ExpiringStringCache;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil;
import com.oplus.entertraiment.sdk.account.login.callback.BooleanCallback;
import com.oppo.game.sdk.domain.dto.request.PlayerInfoRequest;
import com.oppo.game.sdk.domain.dto.user.GameAccountDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import o_com.heytap.usercenter.accountsdk.AppInfo;
import o_com.heytap.usercenter.accountsdk.helper.AccountHelper;

/**
 * Stateless static helpers: every value read or written here lives in the holder's account or
 * extra data, so calls from any caller share one state.
 */
public class LoginAccountHelper {
    public static HashSet<String> getSessionIds() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().getSessionIds();
    }

    public static void saveAge(int age) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setAge(age);
    }

    /**
     * The age is accepted only when it comes from the system, when it is not lower than the stored
     * age, or while a dialog shows. Example: stored 20, new 16, fromSystem false, no dialog:
     * nothing happens. Under 18, every non-system age and every system age of -1 or more goes to
     * indulgence. Only a system age below -1 goes to the real-name age check. Example: fromSystem
     * true with age -2 logs and calls checkRealNameAge, while age -1 starts indulgence with -1.
     */
    public static void updateAge(int age, boolean fromSystem) {
        if (fromSystem || getAge() <= age || DialogHelper.isShowing()) {
            GameLogger.logDebug("AccountHelper", "age = " + age);
            saveAge(age);
            // Reads back the value just saved, so this is the new age; zero or above marks the
            // account authenticated and ends visitor mode.
            if (getAge() >= 0) {
                setAuthStatus("AUTHENTICATED");
                OperationInterface operationInterface = ServiceLocator.getService(OperationInterface.class);
                if (operationInterface != null) {
                    operationInterface.setVisitorEnd(age);
                }
            }
            if (age < 18) {
                if (!fromSystem || age >= -1) {
                    // A fresh session id is made and stored before the stat event, so the reported
                    // id and the saved id are the same.
                    String sessionId = createSessionUuid();
                    StatHelper.reportEvent(SdkUtil.getApplicationContext(), "100165", "1205", "setAge:" + age, sessionId);
                    startIndulgence(age);
                    return;
                }
                GameLogger.logDebugParts("AccountHelper", "登录返回年龄异常:" + age);
                RealNameVerifyInterface realNameVerifyInterface = ServiceLocator.getService(RealNameVerifyInterface.class);
                if (realNameVerifyInterface != null) {
                    realNameVerifyInterface.checkRealNameAge();
                }
            }
        }
    }

    /**
     * Stores the new id as the current session before returning it; on any exception it returns an
     * empty string and the stored id is left as it was.
     */
    private static String createSessionUuid() {
        try {
            String sessionId = UUID.randomUUID().toString();
            saveSessionId(sessionId);
            return sessionId;
        } catch (Exception e) {
            return "";
        }
    }

    public static void saveSessionId(String sessionId) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setSessionId(sessionId);
    }

    public static String getSessionId() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().getSessionId();
    }

    /**
     * The requested value is kept only on the three checked brands with a user center that passes
     * the version check; every other case stores false. The age check after this changes only the
     * log line, since the flag is already stored by then.
     */
    public static void setTwiceRealNameAuth(boolean twiceRealNameAuth) {
        BuoyBean BuoyBean = GameConfigUtils.AccountManagerHolder.getAccountData();
        if (DeviceUtil.isOppoBrand() || DeviceUtil.isRealmeBrand() || DeviceUtil.isOnePlusBrand()) {
            if (UserCenterUtil.hasUserCenter(SdkUtil.getApplicationContext()) && UserCenterUtil.isVersionSupported(SdkUtil.getApplicationContext(), 82400, 8240000)) {
                BuoyBean.setNeedTwiceRealNameAuth(twiceRealNameAuth);
            } else {
                GameLogger.logDebugParts("AccountHelper", "系统版本过低，不支持二次实名");
                BuoyBean.setNeedTwiceRealNameAuth(false);
            }
        } else {
            GameLogger.logDebugParts("AccountHelper", "当前非三品牌手机，不支持二次实名");
            BuoyBean.setNeedTwiceRealNameAuth(false);
        }
        if (getAge() <= -1) {
            GameLogger.logDebugParts("AccountHelper", "setNeedTwiceRealNameAuth 尚未进行系统实名认证");
            return;
        }
        GameLogger.logDebugParts("AccountHelper", "setNeedTwiceRealNameAuth " + twiceRealNameAuth);
    }

    /**
     * When no indulgence service is registered, the call is skipped with no error.
     */
    private static void startIndulgence(int age) {
        IAIndManagerInterface indManagerInterface = ServiceLocator.getService(IAIndManagerInterface.class);
        if (indManagerInterface != null) {
            indManagerInterface.startInd(age);
        }
    }

    public static int getAge() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().getAge();
    }

    public static void setAuthFlag(boolean authSwitch) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setAuthFlag(authSwitch);
    }

    public static boolean isLoginFlag() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().isLoginFlag();
    }

    /** Set once the user-center login gave a token; read back through isLoginFlag. */
    public static void setLoginSuccess(boolean success) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setLoginFlag(success);
    }

    /**
     * Whether a login is running: the flag the login page sets through setRealNameFlag when it
     * starts a login and clears when it ends, under the callers' names.
     */
    public static boolean isLogining() {
        return isRealNameVerified();
    }

    /**
     * Same read as isLogining and isRealNameVerified; all of them return one shared flag.
     */
    public static boolean isHasStartedLogin() {
        return isRealNameVerified();
    }

    /**
     * Also returns the real-name flag, so a change to setRealNameFlag affects this method too.
     */
    public static boolean isLoggingInFlag() {
        return isRealNameVerified();
    }

    public static void setAuthStatus(String string) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setAuthStatus(string);
    }

    public static String getLoginToken() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().getLoginToken();
    }

    /**
     * The only setter in this class for the flag that isRealNameVerified, isLogining,
     * isHasStartedLogin and isLoggingInFlag all return.
     */
    public static void setRealNameFlag(boolean realNameFalg) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setRealNameFlag(realNameFalg);
    }

    public static boolean isRealNameVerified() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().isRealNameVerified();
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public static void setActivityFlag(Boolean aBoolean) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setActivityFlag(aBoolean.booleanValue());
    }

    public static Boolean getActivityFlag() {
        return GameConfigUtils.AccountManagerHolder.getAccountData().getActivityFlag();
    }

    /**
     * Token and flag here live in the extra data object, separate from the account data used by
     * the other accessors.
     */
    public static String getExtraToken() {
        return GameConfigUtils.AccountManagerHolder.getExtraData().getToken();
    }

    public static void setExtraToken(String token) {
        GameConfigUtils.AccountManagerHolder.getExtraData().setToken(token);
    }

    public static Boolean getExtraFlag() {
        return GameConfigUtils.AccountManagerHolder.getExtraData().getFlag();
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public static void setExtraFlag(Boolean flag) {
        GameConfigUtils.AccountManagerHolder.getExtraData().setFlag(flag.booleanValue());
    }

    public static void setAccountType(int accountType) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setAccountType(accountType);
    }

    /**
     * Returns the first non-empty field in the order username, mobile, email; a null account or
     * all-empty fields give an empty string. Example: empty username with a set mobile returns the
     * mobile.
     */
    public static String getDisplayName(AccountInfo accountInfo) {
        if (accountInfo != null) {
            if (!TextUtils.isEmpty(accountInfo.getUsername())) {
                return accountInfo.getUsername();
            }
            if (!TextUtils.isEmpty(accountInfo.getMobile())) {
                return accountInfo.getMobile();
            }
            if (!TextUtils.isEmpty(accountInfo.getEmail())) {
                return accountInfo.getEmail();
            }
        }
        return "";
    }

    /**
     * The alt name wins when an alt is given and either its altid differs from the account uid or
     * the account has no mobile. Example: altid equals uid and a mobile is set, so getDisplayName
     * runs and returns the username first. The alt name is returned as is, even if empty.
     */
    public static String resolveDisplayName(AccountInfo accountInfo, AltInfo altInfo) {
        if (accountInfo == null) {
            return "";
        }
        if (altInfo != null && (!TextUtils.equals(altInfo.getAltid(), accountInfo.getUid()) || TextUtils.isEmpty(accountInfo.getMobile()))) {
            return altInfo.getAltName();
        }
        return getDisplayName(accountInfo);
    }

    /**
     * Returns an empty string for a null account or an empty mobile; otherwise returns the masked
     * form.
     */
    @Nullable
    public static String getMaskedPhone(AccountInfo accountInfo) {
        String realPhone = "";
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getMobile())) {
            realPhone = maskPhoneNumber(accountInfo.getMobile());
        }
        return realPhone;
    }

    public static void setPlayerId(String playerId) {
        GameConfigUtils.AccountManagerHolder.getAccountData().setPlayerId(playerId);
    }

    /**
     * Keeps the first three and last two characters and puts one asterisk for each character
     * between. Example: "12345678901" has 11 characters, the loop runs for i 3 to 8, giving
     * "123******01". A five-character input gets no asterisks; shorter input is returned
     * unchanged. If masking throws, it returns an empty string.
     */
    @Nullable
    private static String maskPhoneNumber(String rawNumber) {
        try {
            if (rawNumber != null) {
                if (rawNumber.length() >= 5) {
                    String prefix = rawNumber.substring(0, 3);
                    String suffix = rawNumber.substring(rawNumber.length() - 2);
                    StringBuilder ret = new StringBuilder(prefix);
                    for (int i = 3; i < rawNumber.length() - 2; i++) {
                        ret.append("*");
                    }
                    ret.append(suffix);
                    return ret.toString();
                }
            }
        } catch (Throwable e) {
            GameLogger.logError("AccountHelper", "masking user phone number occur error: " + e.getMessage());
            rawNumber = "";
        }
        return rawNumber;
    }

    /**
     * Reads the string stored under the uuid from a new ExpiringStringCache and parses it as JSON;
     * a parse exception is logged and null is returned.
     */
    public static PlayerInfoRequest parsePlayerInfo(String uuid) {
        PlayerInfoRequest playerInfoRequest = null;
        String dataStr = new ExpiringStringCache().get(uuid);
        try {
            playerInfoRequest = JSON.parseObject(dataStr, PlayerInfoRequest.class);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return playerInfoRequest;
    }

    /**
     * Only the first game account is checked; an id starting with "DA" sets the DA flag to true,
     * and nothing here ever sets it back to false.
     */
    public static void handleGameAccounts(GameAccountsDto data) {
        if (data != null) {
            List<GameAccountDto> gameAccounts = data.getGameAccounts();
            if (gameAccounts != null && !gameAccounts.isEmpty()) {
                GameAccountDto gameAccountDto = gameAccounts.get(0);
                if (gameAccountDto != null) {
                    String userID = gameAccountDto.getId();
                    if (userID != null && userID.startsWith("DA")) {
                        ScreenUtil.setDaAccount(Boolean.valueOf(true));
                    }
                }
            }
        }
    }

    /**
     * data must not be null. Returns null when the response has no user. Matching the recent alt
     * goes through findMatchingAlt, which can clear AltInfoCache as a side effect.
     */
    public static AccountInfo buildAccountInfo(GameAccountsDto data) {
        UserDto userDto = data.getUserDto();
        AccountInfo accountInfo = null;
        if (userDto != null) {
            accountInfo = new AccountInfo();
            accountInfo.setEmail(userDto.getEmail());
            accountInfo.setMobile(userDto.getMobile());
            accountInfo.setUsername(userDto.getUserName());
            accountInfo.setStatus(userDto.getUserStatus());
            accountInfo.setUid(userDto.getUserId());
            AltInfo matchedAltInfo = findMatchingAlt(accountInfo, buildAltInfoList(data));
            if (matchedAltInfo != null) {
                accountInfo.setRecentAltId(matchedAltInfo.getAltid());
            }
        }
        return accountInfo;
    }

    /**
     * With no game accounts, a single alt is made from the user, with the game package as system
     * id and gcuid and the user id as altid and ssoid; if the user is also null, the list is
     * empty. Otherwise it keeps the accounts whose user id equals the user's, ignoring case, or
     * whose sharing tag is 2. In that branch userDto is dereferenced, so it must be present.
     */
    public static ArrayList<AltInfo> buildAltInfoList(GameAccountsDto data) {
        UserDto userDto = data.getUserDto();
        List<GameAccountDto> gameAccounts = data.getGameAccounts();
        ArrayList<AltInfo> altInfos = new ArrayList<>();
        if (gameAccounts == null || gameAccounts.size() <= 0) {
            if (userDto != null) {
                AltInfo altInfo = new AltInfo();
                altInfo.setGameSysID(ScreenUtil.getGamePackageName());
                altInfo.setGcuid(ScreenUtil.getGamePackageName());
                altInfo.setAltid(userDto.getUserId());
                altInfo.setAltName(userDto.getUserName());
                altInfo.setSsoid(userDto.getUserId());
                altInfos.add(altInfo);
            }
        } else {
            for (GameAccountDto gameAccount : gameAccounts) {
                if (userDto.getUserId().equalsIgnoreCase(gameAccount.getUserId()) || gameAccount.getAccountSharingTag() == 2) {
                    AltInfo altInfo = new AltInfo();
                    altInfo.setGameSysID(gameAccount.getPkgName());
                    altInfo.setGcuid(String.valueOf(gameAccount.getPkgName()));
                    altInfo.setAltid(gameAccount.getId());
                    altInfo.setAltName(gameAccount.getAccountName());
                    altInfo.setSsoid(gameAccount.getUserId());
                    altInfo.setAccountSharingTag(String.valueOf(gameAccount.getAccountSharingTag()));
                    altInfo.setAccountSharingId(gameAccount.getAccountSharingId());
                    altInfos.add(altInfo);
                }
            }
        }
        return altInfos;
    }

    /**
     * Both branches make the same switch call: when isReqOpenSdk is true it passes false,
     * otherwise true. Outside the oversea case, hasOnePlusAccountApp is called first and its
     * return value is not used.
     */
    public static void launchAccountSwitch(Context context) {
        if (DeviceUtil.isOversea()) {
            if (UcHelper.isReqOpenSdk(context)) {
                UcHelper.startAccountSwitch(context, false);
            } else {
                UcHelper.startAccountSwitch(context, true);
            }
        } else {
            OnePlusAccountHelper.hasOnePlusAccountApp(context);
            if (UcHelper.isReqOpenSdk(context)) {
                UcHelper.startAccountSwitch(context, false);
            } else {
                UcHelper.startAccountSwitch(context, true);
            }
        }
    }

    /**
     * If the cached alt belongs to this user (ssoid equals uid, ignoring case) and its altid
     * appears in the list, the cached object itself is returned. Otherwise the first list entry is
     * chosen and any cached alt is cleared. Example: cache altid A2 and list [A1, A2] returns the
     * cached alt, while list [A1, A3] returns A1 and clears the cache. A null or empty list
     * returns null and leaves the cache alone.
     */
    public static AltInfo findMatchingAlt(AccountInfo accountInfo, List<AltInfo> list) {
        AltInfo mAltInfo = null;
        try {
            AltInfo oldAltInfo = AltInfoCache.get();
            if (list != null && list.size() > 0) {
                if (oldAltInfo != null && oldAltInfo.getSsoid().equalsIgnoreCase(accountInfo.getUid())) {
                    for (int i = 0; i < list.size(); i++) {
                        AltInfo altInfo = list.get(i);
                        // Matches only when the entry is non-null, both altids are non-empty and
                        // they are equal.
                        if (!(altInfo == null || TextUtils.isEmpty(altInfo.getAltid()) || TextUtils.isEmpty(oldAltInfo.getAltid()) || !oldAltInfo.getAltid().equals(altInfo.getAltid()))) {
                            return oldAltInfo;
                        }
                    }
                }
                mAltInfo = list.get(0);
                if (oldAltInfo != null) {
                    AltInfoCache.clear();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return mAltInfo;
    }

    /**
     * Blocks the calling thread for up to 1000 ms waiting for the cloud switch. The delivered flag
     * ensures the callback runs at most once: with the cloud value, or with false on timeout. A
     * cloud answer that arrives after the timeout is dropped. If the cloud result comes back
     * inside cloudSwitchWithCache itself, the latch is already released and the wait returns at
     * once.
     */
    public static void checkOldActivitySwitch(final BooleanCallback<Boolean> callback) {
        GameLogger.logDebugParts("AccountHelper", "getOldActivitySwitch");
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean delivered = new AtomicBoolean(false);
        CloudConfigImpl.getInstance().cloudSwitchWithCache("loginActivitySwitch", false, new AsyncResult() {
            @Override
            public void onResult(Object switchSwitch) {
                GameLogger.logDebugParts("AccountHelper", "LOGIN_ACTIVITY_SWITCH:" + switchSwitch);
                latch.countDown();
                if (delivered.compareAndSet(false, true)) {
                    // The cloud result is cast to Boolean, so it must be a Boolean or null.
                    callback.onResult((Boolean) switchSwitch);
                }
            }
        });
        try {
            // If the wait is interrupted, the exception is logged and only a later cloud result
            // can reach the callback.
            boolean isCompleted = latch.await(1000, TimeUnit.MILLISECONDS);
            if (!isCompleted && delivered.compareAndSet(false, true)) {
                GameLogger.logDebugParts("AccountHelper", "getOldActivitySwitch(), oldActivitySwitch = " + false);
                callback.onResult(Boolean.valueOf(false));
            }
        } catch (Exception e) {
            GameLogger.logWarn("AccountHelper", e);
        }
    }

    /**
     * The switch page is tried only when an open-SDK request is set, the user center is installed
     * (version code above 0) and its version code is above 351. Returns true only when the
     * activity was started. On ActivityNotFoundException it posts a UserEntity with result
     * 30003043 to the handler and returns false, so the handler must be non-null in that case.
     */
    public static boolean requestSwitchAccount(Context context, Handler handler, String appId) {
        boolean isReqOpenSDK = UcHelper.isReqOpenSdk(context);
        boolean hasUserCenterApk = false;
        if (AccountHelper.getUserCenterVersionCode(context) > 0) {
            hasUserCenterApk = true;
        }
        boolean isVersionUpV351 = false;
        if (AccountHelper.getUserCenterVersionCode(context) > 351) {
            isVersionUpV351 = true;
        }
        GameLogger.logDebugParts("AccountHelper", "startReqSwitchAccountActivity --- mIsReqOpenSDK= " + isReqOpenSDK + " hasUserCenterApk= " + hasUserCenterApk + " isVersionUpV351=" + isVersionUpV351);
        if (isReqOpenSDK && hasUserCenterApk && isVersionUpV351) {
            try {
                startSwitchAccountActivity(context.getApplicationContext(), appId, "");
                return true;
            } catch (ActivityNotFoundException e) {
                GameLogger.logDebugMessage("sendUserMessage = " + handler);
                Message msg = new Message();
                msg.obj = new UserEntity(30003043, "操作异常：无OPPO帐号APK!", "", "");
                handler.sendMessage(msg);
            }
        }
        return false;
    }

    /**
     * Picks the target in a fixed order: com.oplus.account, com.heytap.vip, com.oplus.vip,
     * com.heytap.usercenter, and otherwise the older action on com.oppo.usercenter. The serialized
     * AppInfo and switchName go in as extras. ActivityNotFoundException propagates to the caller,
     * which requestSwitchAccount handles.
     */
    public static void startSwitchAccountActivity(Context context, String appId, String switchName) throws ActivityNotFoundException {
        AppInfo appInfo = AccountHelper.getAppInfo(context, appId);
        Intent intent = null;
        if (hasOplusAccountApk(context)) {
            intent = new Intent("com.usercenter.action.activity.open.interface.gamecenter");
            intent.setPackage("com.oplus.account");
        } else if (hasVipApk(context)) {
            intent = new Intent("com.usercenter.action.activity.open.interface.gamecenter");
            intent.setPackage("com.heytap.vip");
        } else if (hasOplusVipApk(context)) {
            intent = new Intent("com.usercenter.action.activity.open.interface.gamecenter");
            intent.setPackage("com.oplus.vip");
        } else if (hasUserCenterApk(context)) {
            intent = new Intent("com.usercenter.action.activity.open.interface.gamecenter");
            intent.setPackage("com.heytap.usercenter");
        } else {
            intent = new Intent("oppo.usecenter.intent.action.open.interface.gamecenter");
            intent.setPackage("com.oppo.usercenter");
        }
        String value = AppInfoSerializer.serialize(appInfo);
        GameLogger.logInfo("AccountHelper", "startReqSwitchAccountActivity() appInfo:" + value);
        intent.putExtra("extra_action_appinfo_key", value);
        intent.putExtra("extra_request_type_switch_name_key", switchName);
        // setFlags replaces every flag, so NEW_TASK has to be added afterwards. Android requires a
        // new task when an activity is started from a non-Activity context such as the application
        // context that requestSwitchAccount passes.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean hasVipApk(Context context) {
        return ApkInfoHelper.hasAPK(context, "com.heytap.vip");
    }

    public static boolean hasOplusVipApk(Context context) {
        return ApkInfoHelper.hasAPK(context, "com.oplus.vip");
    }

    public static boolean hasOplusAccountApk(Context context) {
        return ApkInfoHelper.hasAPK(context, "com.oplus.account");
    }

    public static boolean hasUserCenterApk(Context context) {
        return ApkInfoHelper.hasAPK(context, "com.heytap.usercenter");
    }

    /**
     * Subclasses implement onLoginResult for user-center results and onLoginFinished for the
     * plugin login path. mAuthToken holds the last success token for one second so a duplicate
     * success can be dropped.
     */
    public abstract static class BaseUserCenterHandler extends BaseAccountHandler {
        private String mAuthToken;
        /**
         * No-op callback so the single-argument constructor never leaves callback null; the
         * two-argument constructor stores whatever it is given.
         */
        private LoginCallback defaultCallback = new LoginCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String result) {
            }
        };
        private Context context;
        protected LoginCallback callback;

        public BaseUserCenterHandler(Context context) {
            super(context);
            this.context = context;
            this.callback = defaultCallback;
        }

        public BaseUserCenterHandler(Context context, LoginCallback callback) {
            super(context);
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The request state is cleared for every message, before any branch, including
            // duplicates and the plugin path.
            UcHelper.clearRequestState(this.context.getApplicationContext());
            // This code skips the stats and onLoginResult and goes straight to the plugin login.
            if (msg.what == 30004001) {
                launchOnePlusLogin();
                return;
            }
            Map<String, String> params = new HashMap<>();
            // msg.obj must be a UserEntity; any other type fails the cast, and null fails on the
            // next line.
            UserEntity userEntity = (UserEntity) msg.obj;
            params.put("remark", userEntity.getResultMsg());
            params.put("code", userEntity.getResult() + "");
            params.put("msg", userEntity.getResultMsg());
            GameLogger.logInfoParts("BaseUCHandler", "userEntity:" + userEntity);
            // The service is used without a null check on every non-success result, so it must be
            // registered whenever such a result can arrive.
            IMspUnionAgentInterface impl = ServiceLocator.getService(IMspUnionAgentInterface.class);
            if (userEntity.getResult() == 30001001) {
                // ignore a repeated callback carrying the same token
                if (this.mAuthToken != null && this.mAuthToken.equals(userEntity.getAuthToken()) && !DialogHelper.isShowing()) {
                    GameLogger.logDebug("BaseUCHandler", "会员中心重复回调");
                    return;
                }
                // The token is stored and then cleared 1000 ms later, which sets the duplicate
                // window. Example: two successes with token T 300 ms apart and no dialog: the
                // second returns early. At 1.5 s apart, both are processed.
                this.mAuthToken = userEntity.getAuthToken();
                AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
                if (accountInterface != null) {
                    // Resets the user country and then fetches it again with no callback.
                    accountInterface.resetUserCountry();
                    accountInterface.getUserCountry(null);
                }
                final BaseUserCenterHandler baseUserCenterHandler = this;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseUserCenterHandler.clearAuthToken();
                    }
                }, 1000);
                // Success is reported with "0"; both failure branches report "1".
                StatHelper.reportWithProcess(this.context, "100152", "5218", "0", true, String.valueOf(msg.what), params, true, 2);
            } else if (impl.isMspDownLoadingStatus(userEntity.getResult())) {
                params.put("result", impl.getAppDownGuideStatus());
                StatHelper.reportWithProcess(this.context, "100152", "5218", "1", true, String.valueOf(msg.what), params, true, 2);
                return;
            } else {
                StatHelper.reportWithProcess(this.context, "100152", "5218", "1", true, String.valueOf(msg.what), params, true, 2);
            }
            onLoginResult(userEntity);
        }

        private void clearAuthToken() {
            this.mAuthToken = null;
        }

        /**
         * Needs an Activity context; any other context fails at once with a message. The plugin
         * login flag is set before the plugin is called. In the plugin result, error code 800104
         * or an empty token fails with the error code as a string; otherwise it succeeds with the
         * token, which is held in the variable named exitCode. A plugin exception fails with
         * "exception".
         */
        protected void launchOnePlusLogin() {
            GameLogger.logDebug("BaseUCHandler", "外发手机上调起插件登录并切换到一加登录");
            StatHelper.reportStepResult(this.context, "100152", "5212", null, false, 2);
            if (this.context instanceof Activity) {
                BaseConfig.setPluginLogin(true);
                OnePlusAccountHelper.callOneplusPlugin((Activity) this.context, new OnePlusAccountHelper.PluginCallback() {
                    @Override
                    public void onResult(Bundle bundle) {
                        String exitCode = bundle.getString("token");
                        int errorCode = bundle.getInt("errCode");
                        if (800104 == errorCode || TextUtils.isEmpty(exitCode)) {
                            BaseUserCenterHandler.this.onLoginFinished(false, String.valueOf(errorCode));
                        } else {
                            BaseUserCenterHandler.this.onLoginFinished(true, exitCode);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        BaseUserCenterHandler.this.onLoginFinished(false, "exception");
                    }
                });
                return;
            }
            onLoginFinished(false, "context must be instanceof activity");
        }

        /**
         * Within this class, this is called only from the plugin login path, with the token on
         * success or a reason string on failure.
         */
        protected abstract void onLoginFinished(boolean success, String result);

        /**
         * Receives every result except code 30004001, duplicate successes and download-status
         * results.
         */
        protected abstract void onLoginResult(UserEntity userEntity);
    }
}
