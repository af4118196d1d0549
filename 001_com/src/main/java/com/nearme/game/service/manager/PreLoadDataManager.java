/*
 * Runs the startup data loading for a game SDK. It resolves the game's app code and app id from
 * shared preferences or a resource request, loads server switch settings and passes them to
 * registered observers, picks a game-entry path, and checks the pay lock for paid single-player
 * games. Switch data lives on the current auto-show bean from GameConfigUtils rather than in this
 * object, so SwitchDtoStore and the instance getters share one value. Network replies arrive
 * through NetCallback objects, and most branches end by calling execProcess on the lock-shield
 * service with a numeric type, starting auto-show, or reporting launch through startInitialize.
 */
package com.nearme.game.service.manager;

import android.content.Context;
import android.text.TextUtils;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.game.service.processer.impl.InitProcessor;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoTaskInterface;
import com.nearme.gamecenter.sdk.framework.interactive.LockShieldInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.SwitchObserver;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.ChannelReportRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.GetSwitcherInfoRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PayLockRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SdkResourceRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.update.game.GameUpgradeManager;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.SignatureUtil;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.oppo.game.sdk.domain.dto.ChannelReportDto;
import com.oppo.game.sdk.domain.dto.PayLockDto;
import com.oppo.game.sdk.domain.dto.SdkResourceDto;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.syterex.network.internal.NetWorkError;

import java.util.Iterator;
import java.util.Vector;

public class PreLoadDataManager implements PreloadInterface {

    /**
     * Shared-preferences key holding the channel-upload outcome; uploadChannelSource reads it
     * first and rewrites it after every attempt.
     */
    private static final String KEY_UPLOAD_CHANNEL_RESULT = "KEY_UPLOAD_CHANNEL_RESULT";

    /**
     * Sent unchanged as the channel value of ChannelReportRequest.
     */
    public static final String CHANNEL = "Ube4wyq78MKK8Vvv5BM0jw==";
    private final static String TAG = PreLoadDataManager.class.getSimpleName();
    /**
     * Lock-shield service taken from ServiceLocator when the instance is created; every shield
     * decision in this class goes through it.
     */
    LockShieldInterface mLockShieldInterface = ServiceLocator.get(LockShieldInterface.class);
    /**
     * Registered switch observers; addObserver rejects duplicates, so each observer is notified
     * once per notifyObservers call.
     */
    Vector<SwitchObserver> observers = new Vector<>();
    AutoShowInterface mAutoShowInterface = ServiceLocator.get(AutoShowInterface.class);

    public static final int RELOAD_INIT = 1;
    public static final int RELOAD_PAYLOCK = 2;

    /**
     * Static accessors that read and write the switch DTO on the current auto-show bean, so the
     * stored value follows the game config; readers in this class null-check what they get back.
     */
    public static class SwitchDtoStore {
        public static SdkSwitchDto getSwitchDto() {
            return GameConfigUtils.INSTANCE.getCurrentAutoShowBean().getSdkSwitchDto();
        }

        public static void setSwitchDto(SdkSwitchDto sdkSwitchDto) {
            GameConfigUtils.INSTANCE.getCurrentAutoShowBean().setSdkSwitchDto(sdkSwitchDto);
        }
    }

    /**
     * Keeps the channel-upload flag on the same bean; isChannelInputEmpty returns that stored
     * flag, so true means an upload is already recorded as done and uploadChannelSource skips the
     * request.
     */
    private static class ChannelUploadState {
        public static void setUploadResult(boolean uploadSuccess) {
            GameConfigUtils.INSTANCE.getCurrentAutoShowBean().setChannelUploadResult(uploadSuccess);
        }

        private static boolean isChannelInputEmpty() {
            return GameConfigUtils.INSTANCE.getCurrentAutoShowBean().getChannelUploadResult();
        }
    }

    public static PreLoadDataManager getInstance() {
        // The cast throws ClassCastException if ServiceLocator holds some other PreloadInterface
        // implementation.
        return (PreLoadDataManager) ServiceLocator.get(PreloadInterface.class);
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void setSdkSwitchDto(SdkSwitchDto dto) {
        SwitchDtoStore.setSwitchDto(dto);
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public SdkSwitchDto getSdkSwitchDto() {
        return SwitchDtoStore.getSwitchDto();
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void loadAppIdAndSysId(final Context context) {
        // Cached identity from an earlier successful resource request; onResponseSuccess writes
        // these same three keys.
        String appCode = SharedPrefsHelper.getInstance().getString("gcsdk.appcode.str");
        long appId = SharedPrefsHelper.getInstance().getLong("gcsdk.appid.str");
        boolean isAdPkg = SharedPrefsHelper.getInstance().getBoolean("gcsdk.ad.pkg");
        GameLogger.logDebug(TAG, "appCode = " + appCode + " appId = " + appId + " isAdPkg = " + isAdPkg);
        // An empty app code or a non-positive id means nothing usable is cached, so the work moves
        // to the asynchronous request and this call returns at once; the callback sets init status
        // and starts initialization itself.
        if (TextUtils.isEmpty(appCode) || 0 >= appId) {
            // The MD5 of the game package signature goes to the server, which answers with isValid
            // for the sign check in onResponseSuccess.
            final String signature = SignatureUtil.getSignatureMd5(context.getApplicationContext(), ScreenUtil.getGamePkgName());
            final long startTime = System.currentTimeMillis();
            doGetAppIdRequest(context, signature, startTime);
            return;
        }
        GameLogger.logDebug(TAG, "appCode = " + appCode + " appId = " + appId);
        // Cached path: copy the stored values into ScreenUtil so later code reads them from there.
        ScreenUtil.setNewAppCode(appCode);
        ScreenUtil.setAppId(appId);
        ScreenUtil.setAdPkg(Boolean.valueOf(isAdPkg));
        // The sign-invalid flag was set in ScreenUtil by an earlier sign check; when it is set,
        // shield type 3 is shown and the cached keys are removed so the next launch sends the
        // resource request again.
        if (ScreenUtil.isSignInvalid()) {
            GameLogger.logDebug(TAG, "loadAppIdAndSysId::PluginConfig.signInvalid");
            mLockShieldInterface.execProcess(3, context, true);
            SharedPrefsHelper.getInstance().remove("gcsdk.appcode.str");
            SharedPrefsHelper.getInstance().remove("gcsdk.appid.str");
            SharedPrefsHelper.getInstance().remove("gcsdk.ad.pkg");
        } else {
            GameLogger.logDebug(TAG, "loadAppIdAndSysId::!PluginConfig.signInvalid:LockShieldInterface.TYPE_NONE");
            mLockShieldInterface.execProcess(0, context, true);
        }
        // Init status is set on both the valid and invalid branches, matching the request path,
        // where every callback outcome also sets it.
        InitProcessor.InitStatus.setInitStatus(true);
        // Paid games (pay type 1) and games with a bad signature skip the launch report here; for
        // paid games it is sent from doPayLock once the game is paid for or its amount is not
        // positive.
        if (ScreenUtil.getPayGameType() == 1 || ScreenUtil.isSignInvalid()) {
            return;
        }
        startInitialize(context);
    }

    private void doGetAppIdRequest(final Context context, final String signature, final long startTime) {
        // Both callbacks end with the same pay-type and signature condition as the cached path
        // before startInitialize.
        GcSdkNetBizManager.getInstance().sendRequest(new SdkResourceRequest(ScreenUtil.getGamePkgName(), signature), new NetCallback<SdkResourceDto>() {
            @Override
            public void onResponse(SdkResourceDto data) {
                SdkResourceDto dto = data;
                // The code is compared to "200" ignoring case; a null DTO or any other code
                // changes only the init status and leaves ScreenUtil identity values as they were.
                if (dto == null || !"200".equalsIgnoreCase(dto.getCode())) {
                    InitProcessor.InitStatus.setInitStatus(true);
                } else {
                    onResponseSuccess(dto, startTime, context, signature);
                }
                // Checked after onResponseSuccess so that a failed sign check from this very
                // response already blocks initialization.
                if (ScreenUtil.getPayGameType() != 1 && !ScreenUtil.isSignInvalid()) {
                    PreLoadDataManager.this.startInitialize(context);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                InitProcessor.InitStatus.setInitStatus(true);
                if (ScreenUtil.getPayGameType() != 1 && !ScreenUtil.isSignInvalid()) {
                    PreLoadDataManager.this.startInitialize(context);
                }
            }
        });
    }

    private void onResponseSuccess(SdkResourceDto dto, long startTime, Context context, String signature) {
        // The ad flag is true only when adPkg is present and equals 1; for example null gives
        // false and 2 gives false.
        ScreenUtil.setAdPkg(Boolean.valueOf(dto.getAdPkg() != null && dto.getAdPkg().intValue() == 1));
        // Each field is stored and cached only when the server supplied it; an empty sysId or an
        // appId of 0 keeps earlier values, so loadAppIdAndSysId will request again on the next
        // launch.
        if (!TextUtils.isEmpty(dto.getSysId())) {
            ScreenUtil.setNewAppCode(dto.getSysId());
            SharedPrefsHelper.getInstance().putString("gcsdk.appcode.str", ScreenUtil.getAppCode());
            GameLogger.logDebug(TAG, "init success appCode is " + ScreenUtil.getAppCode());
        }
        if (0 < dto.getAppId()) {
            ScreenUtil.setAppId(dto.getAppId());
            SharedPrefsHelper.getInstance().putLong("gcsdk.appid.str", ScreenUtil.getAppId());
            GameLogger.logDebug(TAG, "init success appId is " + ScreenUtil.getAppId());
        }
        ScreenUtil.setAdPkg(Boolean.valueOf(dto.getAdPkg() != null && dto.getAdPkg().intValue() == 1));
        // The ad flag is persisted whatever the response held, unlike the two identity fields
        // above.
        SharedPrefsHelper.getInstance().putBoolean("gcsdk.ad.pkg", ScreenUtil.isAdPkg().booleanValue());
        // Elapsed time since the request was built; for example 6200 ms is reported through
        // reportTimer while 4999 ms is only logged.
        long deltaTime = System.currentTimeMillis() - startTime;
        if (5000 <= deltaTime) {
            StatHelper.reportTimer(context, deltaTime);
        }
        GameLogger.logDebug(TAG, "tryGetAppCode from server time cost is " + deltaTime + " ms.");
        // Init status is set before the sign check, so it holds whether or not the signature
        // passes.
        InitProcessor.InitStatus.setInitStatus(true);
        // A signature counts as valid when the server returns isValid 1 or the paid-game test mode
        // is on; the persisted SP_KEY_PAY_LOCK_SIGN_FAIL flag mirrors the outcome in both
        // branches.
        if (dto.getIsValid() == 1 || ScreenUtil.isPaygameTest()) {
            GameLogger.logDebug(TAG, "sign check success.");
            ScreenUtil.setSignInvalid(false);
            SharedPrefsHelper.getInstance().putBoolean("SP_KEY_PAY_LOCK_SIGN_FAIL", false);
            StatHelper.reportLoginResult(context, true, "");
            return;
        }
        GameLogger.logDebug(TAG, "sign check failed.");
        // Failure path: ScreenUtil is marked sign-invalid, which blocks startInitialize in the
        // caller and makes loadPayLockData skip its request later; shield type 3 is shown and the
        // signature goes into the failed-login report.
        ScreenUtil.setSignInvalid(true);
        SharedPrefsHelper.getInstance().putBoolean("SP_KEY_PAY_LOCK_SIGN_FAIL", true);
        mLockShieldInterface.execProcess(3, context, true);
        StatHelper.reportLoginResult(context, false, "sign = " + signature);
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void loadPullAllActivity(String appCode) {
        // Delegates to the auto-task service with the caller's app code.
        ServiceLocator.get(AutoTaskInterface.class).pullAllActivity(appCode);
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void addObserver(SwitchObserver o) {
        // Matching uses equals, through Vector.contains; a new observer immediately receives
        // whatever switch DTO is currently stored, without waiting for the next notification.
        if (!this.observers.contains(o)) {
            this.observers.add(o);
            o.update(getSdkSwitchDto());
        }
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void notifyObservers(SdkSwitchDto dto) {
        // Notifies every observer in the order it was added; the DTO is not stored here, so
        // loadSwitcherInfo stores it first.
        Iterator<SwitchObserver> it = this.observers.iterator();
        while (it.hasNext()) {
            it.next().update(dto);
        }
    }

    /**
     * context is used for error stats and ad loading, hostContext for game entry. appType 1 stores an
     * empty DTO and stops there: no request, no observer notification, no entry flow.
     */
    public void loadSwitcherInfo(final Context context, final Context hostContext) {
        final int appType = ScreenUtil.getAppType();
        final String gamePkgName = ScreenUtil.getGamePkgName();
        SdkLogger.INSTANCE.debug(TAG, "loadSwitcherInfo() appType:" + appType + ",gamePkgName:" + gamePkgName);
        if (appType == 1) {
            setSdkSwitchDto(new SdkSwitchDto());
        } else {
            // The exit-guide key is cleared before each switch request, and never for app type 1.
            SharedPrefsHelper.getInstance().remove("key_exit_guide");
            SdkLogger.INSTANCE.debug(PreLoadDataManager.TAG, "do GetSwitcherInfoRequest,gamePkgName:" + gamePkgName);
            GcSdkNetBizManager.getInstance().sendRequest(new GetSwitcherInfoRequest(gamePkgName), new NetCallback<SdkSwitchDto>() {
                @Override
                public void onResponse(SdkSwitchDto sdkSwitchDto) {
                    SdkSwitchDto data = sdkSwitchDto;
                    // Order matters: the DTO is stored before getAutoLoginSwitch and
                    // loadExitAndFullScreenAdData run, because both read it back through
                    // SwitchDtoStore rather than taking it as an argument.
                    if (data != null) {
                        PreLoadDataManager.this.setSdkSwitchDto(data);
                        PreLoadDataManager.this.notifyObservers(data);
                        PreLoadDataManager.this.getAutoLoginSwitch();
                        PreLoadDataManager.this.loadExitAndFullScreenAdData(context, hostContext);
                    } else {
                        // A null body keeps the previously stored DTO, notifies nobody, enters the
                        // game straight away and reports error 1015.
                        SdkLogger.INSTANCE.debug(PreLoadDataManager.TAG, "onResponse->sdkSwitchDto is null");
                        PreLoadDataManager.this.justEnterGame(hostContext);
                        StatHelper.reportError(context, "1015", "onResponse:DTO IS NULL.");
                    }
                    if (data != null) {
                        // The assist secret is replaced only when the server sends one; a missing
                        // secret keeps any earlier value.
                        String secret = data.getSdkAssistSecret();
                        if (secret != null) {
                            BaseConfig.setAssistSecret(secret);
                        }
                        GameLogger.logDebug(PreLoadDataManager.TAG, "GetSwitcherInfoRequest success.");
                        GameLogger.logInfo("SdkBuoy", "GetSwitcherInfoRequest : gameBuoySwitch = " + data.isGameBuoySwitch());
                    }
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    // Network failure reports error 1014 and stores a fallback DTO with real-name
                    // open and the exit-popup, splash-notice and opera-notice switches allowed;
                    // observers are not notified, and because splash notice is allowed the next
                    // step pulls full-screen ad data.
                    StatHelper.reportError(context, "1014", error.getMessage());
                    SdkSwitchDto dto = new SdkSwitchDto();
                    dto.setRealNameSwitch(SwitchItem.openSwitch());
                    SwitchItem s = new SwitchItem();
                    s.setAllowAccess(true);
                    dto.setExitPopupSwitch(s);
                    SwitchItem s2 = new SwitchItem();
                    s2.setAllowAccess(true);
                    dto.setSplashNoticeSwitch(s2);
                    SwitchItem s3 = new SwitchItem();
                    s3.setAllowAccess(true);
                    dto.setOperaNoticeSwitch(s3);
                    PreLoadDataManager.this.setSdkSwitchDto(dto);
                    PreLoadDataManager.this.loadExitAndFullScreenAdData(context, hostContext);
                    GameLogger.logDebug(PreLoadDataManager.class.getSimpleName(), "GetSwitcherInfoRequest failed. " + error.getMessage());
                }
            });
        }
    }

    /**
     * Reads the unified real-name scope as a comma list such as "com.a.game,notAutoLogin"; any
     * entry equal to "notAutoLogin", or equal to the game package ignoring case, writes false to
     * SP_KEY_AUTO_LOGIN_SWITCH. It never writes true, so an earlier false stays, and any exception
     * is only logged.
     */
    void getAutoLoginSwitch() {
        try {
            SdkLogger.INSTANCE.debug(TAG, "getAutoLoginSwitch()");
            SdkSwitchDto currSwitchDto = SwitchDtoStore.getSwitchDto();
            if (currSwitchDto != null) {
                String brandsAndApps = currSwitchDto.getUnifiedRealNameBrandScope();
                if (!TextUtils.isEmpty(brandsAndApps)) {
                    // Entries are not trimmed, so " com.a.game" with a leading space does not
                    // match the package name.
                    String[] brandsAndAppsArray = brandsAndApps.split(",");
                    String currentApp = ScreenUtil.getGamePkgName();
                    SdkLogger.INSTANCE.debug(TAG, "currentApp:" + currentApp + ",brandsAndApps:" + brandsAndApps);
                    for (String app : brandsAndAppsArray) {
                        if ("notAutoLogin".equals(app) || app.equalsIgnoreCase(currentApp)) {
                            SdkLogger.INSTANCE.debug(TAG, "currentApp:" + currentApp + ",close auto login..");
                            SharedPrefsHelper.getInstance().putBoolean("SP_KEY_AUTO_LOGIN_SWITCH", false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            GameLogger.logError(TAG, e);
        }
    }

    /**
     * The exit-popup switch is only logged; the splash-notice switch decides the path, with a
     * missing or disallowed switch entering the game directly and an allowed one handing both
     * contexts to pullFullScreenAdData.
     */
    private void loadExitAndFullScreenAdData(Context context, Context hostContext) {
        SdkLogger.INSTANCE.debug(TAG, "loadExitAndFullScreenAdData() executed..");
        SdkSwitchDto currSwitchDto = SwitchDtoStore.getSwitchDto();
        if (currSwitchDto == null) {
            SdkLogger.INSTANCE.debug(TAG, "currSwitchDto is null");
            justEnterGame(hostContext);
            return;
        }
        SwitchItem exitPopupSwitch = currSwitchDto.getExitPopupSwitch();
        if (exitPopupSwitch != null) {
            SdkLogger.INSTANCE.debug(TAG, "switch-allowAccess:" + exitPopupSwitch.getAllowAccess());
        }
        SwitchItem splashNoticeSwitch = currSwitchDto.getSplashNoticeSwitch();
        if (splashNoticeSwitch == null || !splashNoticeSwitch.getAllowAccess()) {
            justEnterGame(hostContext);
        } else {
            mLockShieldInterface.pullFullScreenAdData(context, hostContext);
        }
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void justEnterGame(Context context) {
        // Overseas builds only start auto-show; the anti-indulgence reset, union-agent init, entry
        // branch and upgrade check below all run only for domestic builds.
        boolean oversea = DeviceUtil.isOversea();
        SdkLogger.INSTANCE.debug(TAG, "justEnterGame:启动sdk , oversea:" + oversea);
        if (oversea) {
            mAutoShowInterface.startSingleAutoShow(context);
            return;
        }
        resetAIndStatus();
        // The union agent is initialised only when ServiceLocator returns one.
        IMspUnionAgentInterface mspUnionAgentInterface = ServiceLocator.get(IMspUnionAgentInterface.class);
        if (mspUnionAgentInterface != null) {
            mspUnionAgentInterface.doMspInit(context);
        }
        boolean isSingleGame = ScreenUtil.isNotNetGame();
        boolean isPayGameType = ScreenUtil.getPayGameType() == 1;
        SdkLogger.INSTANCE.debug(TAG, "justEnterGame  isSingleGame:" + isSingleGame + ", isPayGameType:" + isPayGameType);
        // The paid single-player path needs both a non-network game and pay type 1; for example a
        // network game with pay type 1 still goes to onlineOrFreeEnter.
        if (!isSingleGame || !isPayGameType) {
            onlineOrFreeEnter(context);
        } else {
            onSingelPayGameEnter(context);
        }
        // The upgrade check runs after either entry path and does not wait for login or the pay
        // lock to finish.
        new GameUpgradeManager().checkUpgrade(context);
    }

    /**
     * Does nothing when no AccountInterface is registered; games that need login get a delayed
     * auto login, the rest have StatusCheck switched off and go straight to auto-show.
     */
    private void onlineOrFreeEnter(Context context) {
        SdkLogger.INSTANCE.debug(TAG, "onlineOrFreeEnter() executed.. -- 国内免费单机或网游");
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface != null) {
            boolean login = accountInterface.gameNeedLogin();
            SdkLogger.INSTANCE.info(TAG, "gameNeedLogin:" + login);
            if (login) {
                SdkLogger.INSTANCE.info(TAG, "非白名单游戏->AccountInterface.autoLoginWhenInitDelay");
                accountInterface.autoLoginWhenInitDelay(context);
                return;
            }
            SdkLogger.INSTANCE.info(TAG, "未触发登录->AccountInterface.startSingleAutoShow");
            StatusCheck.setSwitchOn(false);
            mAutoShowInterface.startSingleAutoShow(context);
        }
    }

    /**
     * With no account service or no cached token, shield type 8 is shown; otherwise the account is
     * refreshed from the server first and the pay lock is then loaded with the game token, shield
     * display on.
     */
    private void onSingelPayGameEnter(final Context context) {
        SdkLogger.INSTANCE.debug(TAG, "onSingelPayGameEnter() executed.. -- 国内付费单机");
        final AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface == null || accountInterface.getCacheToken() == null) {
            SdkLogger.INSTANCE.info(TAG, "UCAccount not login");
            mLockShieldInterface.execProcess(8, context, true);
            return;
        }
        SdkLogger.INSTANCE.info(TAG, "UCAccount has login");
        accountInterface.reqAccountInfoFromServer(accountInterface.getCacheToken(), new ResultCallback<GameAccountsDto, String>() {
            public void handleAccountInfoSuccess(GameAccountsDto gameAccountsDto) {
                SdkLogger.INSTANCE.info(PreLoadDataManager.TAG, "AccountInterface.reqAccountInfoFromServer() -> onSuccess()");
                PreLoadDataManager.getInstance().loadPayLockData(accountInterface.getGameToken(), context, true);
            }

            public void handleAccountInfoFailure(String errMsg) {
                PreLoadDataManager.this.mLockShieldInterface.execProcess(8, context, true);
                SdkLogger.INSTANCE.info(PreLoadDataManager.TAG, "AccountInterface.reqAccountInfoFromServer() -> onFailed()," + "UCAccount login failed:" + errMsg);
            }

            // The ResultCallback methods forward to the named handlers above, which hold the
            // actual logic.
            @Override // com.nearme.gamecenter.sdk.base.ResultCallback
            public void onSuccess(GameAccountsDto gameAccountsDto) {
                handleAccountInfoSuccess(gameAccountsDto);
            }

            @Override // com.nearme.gamecenter.sdk.base.ResultCallback
            public void onFailure(String str) {
                handleAccountInfoFailure(str);
            }
        });
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void loadPayLockData(String token, final Context context, final boolean isShowShield) {
        if (!this.mLockShieldInterface.needPayLocal() || ScreenUtil.isSignInvalid()) {
            this.mLockShieldInterface.execProcess(0, context, isShowShield);
            this.mAutoShowInterface.startSingleAutoShow(context);
            GameLogger.logDebug(TAG, "loadPayLockData:: not need pay. payGameType = " + ScreenUtil.getPayGameType());
            return;
        }
        GameLogger.logDebug(TAG, "loadPayLockData::token = " + (TextUtils.isEmpty(token) ? "empty" : "***") + ", imei = " + ScreenUtil.imei);
        final long payLockId = ScreenUtil.getPayLockId();
        final String deviceIMEI = DeviceUtil.getIMEI(context);
        String deviceUUID = DeviceIds.getDeviceUuid();
        String androidId = DeviceIds.getAndroidId();
        // At least one device identifier is required; with IMEI, device UUID and Android id all
        // empty, the two-argument shield call with 7 and 2 is made and no request is sent.
        if (TextUtils.isEmpty(deviceIMEI) && TextUtils.isEmpty(deviceUUID) && TextUtils.isEmpty(androidId)) {
            GameLogger.logDebug(TAG, "loadPayLockData:: imei = null, show sheild!");
            this.mLockShieldInterface.execProcess(7, 2, context, true);
            return;
        }
        ScreenUtil.setImei(deviceIMEI);
        // The id sent is the IMEI when present, otherwise the device UUID; the Android id counts
        // only toward the presence check above.
        if (!TextUtils.isEmpty(deviceIMEI)) {
            deviceUUID = deviceIMEI;
        }
        GameLogger.logDebug(TAG, "deviceId = " + deviceUUID);
        GcSdkNetBizManager.getInstance().sendRequest(new PayLockRequest(ScreenUtil.getGamePkgName(), token, payLockId, deviceUUID), new NetCallback<PayLockDto>() {
            @Override
            public void onResponse(PayLockDto dto) {
                handlePayLockResponse(dto);
            }

            public void handlePayLockResponse(PayLockDto dto) {
                PreLoadDataManager.this.handlePayLockDTOResult(dto, context, isShowShield);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // A network error uses the two-argument shield call with 2 and 2, and the response
                // handler is not reached.
                PreLoadDataManager.this.mLockShieldInterface.execProcess(2, 2, context, isShowShield);
                GameLogger.logDebug(PreLoadDataManager.TAG, "loadPayLockData:: onErrorResponse. shieldType = 2");
            }
        });
    }

    private void handlePayLockDTOResult(PayLockDto dto, Context context, boolean isShowShield) {
        // A null DTO or a code other than "200" shows shield type 6; this comparison is
        // case-sensitive, unlike the resource response check.
        if (dto == null || !TextUtils.equals(dto.getCode(), "200")) {
            this.mLockShieldInterface.execProcess(6, context, isShowShield);
            GameLogger.logDebug(TAG, "loadPayLockData:: need pay. shieldType = 6");
        } else if (dto.getGameNeedPay() != 1) {
            GameLogger.logDebug(TAG, "loadPayLockData:: getGameNeedPay :not need pay.");
            // Resetting pay type to 0 changes later checks in this process that test for pay type
            // 1, such as the branch in justEnterGame and the initialization guards in
            // loadAppIdAndSysId.
            ScreenUtil.setPayGameType(0);
            this.mLockShieldInterface.execProcess(0, context, isShowShield);
            this.mAutoShowInterface.startSingleAutoShow(context);
        } else {
            doPayLock(dto, context, isShowShield);
        }
    }

    private void doPayLock(PayLockDto dto, Context context, boolean isShowShield) {
        // Fail code 1 with a positive amount goes to shield type 4 with the server's fail message;
        // any other case fills shield data with the tips, for example fail code 1 with amount 0
        // falls into this branch and unlocks because the amount is not positive.
        if (dto.getFailCode() != 1 || dto.getAmount() <= 0) {
            this.mLockShieldInterface.setSheildData(dto.getIcon(), dto.getAppName(), dto.getAmount(), dto.getTips());
            // A paid game or a non-positive amount unlocks: launch is reported here, the result is
            // cached, the shield is cleared and auto-show starts; otherwise shield type 1 asks the
            // player to pay.
            if (dto.getIsPayed() == 1 || dto.getAmount() <= 0) {
                startInitialize(context);
                this.mLockShieldInterface.saveCahceResult();
                this.mLockShieldInterface.execProcess(0, context, isShowShield);
                this.mAutoShowInterface.startSingleAutoShow(context);
                GameLogger.logDebug(TAG, "loadPayLockData:: not need pay.");
                return;
            }
            this.mLockShieldInterface.execProcess(1, context, isShowShield);
            GameLogger.logDebug(TAG, "loadPayLockData:: need pay. shieldType = 1");
            return;
        }
        this.mLockShieldInterface.setSheildData(dto.getIcon(), dto.getAppName(), dto.getAmount(), dto.getFailMsg());
        this.mLockShieldInterface.execProcess(4, context, isShowShield);
        GameLogger.logDebug(TAG, "loadPayLockData:: more than five devices free.");
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void doPayLockSingleLogin(final Context context) {
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface != null) {
            accountInterface.doSdkLogin(context, new LoginCallback() {

                @Override // com.nearme.gamecenter.sdk.framework.account.login.LoginCallback
                public void onLoginSuccess(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        GameLogger.logDebug(PreLoadDataManager.TAG, "OfflineLoginHandler::onLoginSuccess::LockShieldInterface.TYPE_NONE");
                        PreLoadDataManager.this.mLockShieldInterface.execProcess(0, context, true);
                        PreLoadDataManager.getInstance().loadPayLockData(token, context, true);
                        return;
                    }
                    GameLogger.logDebug(PreLoadDataManager.TAG, "onLoginSuccess::token is null");
                    PreLoadDataManager.this.mLockShieldInterface.execProcess(8, context, true);
                }

                @Override // com.nearme.gamecenter.sdk.framework.account.login.LoginCallback
                public void onLoginFailed(String error) {
                    GameLogger.logDebug(PreLoadDataManager.TAG, "onLoginFailed:" + error);
                    PreLoadDataManager.this.mLockShieldInterface.execProcess(8, context, true);
                }
            });
        }
    }

    @Override // com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
    public void startInitialize(Context context) {
        // The launch flag is true whenever the app id differs from -1; for example an id of 0
        // still reports true.
        StatHelper.reportLaunch(context, ScreenUtil.getAppId() != -1, ScreenUtil.getAppCode(), null);
    }

    public void uploadChannelSource(final Context context) {
        // The persisted flag is copied onto the bean first, so the check below reflects the
        // outcome of earlier launches.
        ChannelUploadState.setUploadResult(SharedPrefsHelper.getInstance().getBoolean(KEY_UPLOAD_CHANNEL_RESULT));
        final String imei = DeviceUtil.getIMEI(context);
        if (!ChannelUploadState.isChannelInputEmpty()) {
            GcSdkNetBizManager.getInstance().sendRequest(new ChannelReportRequest(CHANNEL, imei, ScreenUtil.getGamePkgName()), new NetCallback<ChannelReportDto>() {

                public void handleChannelReportResponse(ChannelReportDto channelReportDto) {
                    // Success needs a code of exactly "200" and a non-empty IMEI; with an empty
                    // IMEI the flag stays false and the upload is sent again on the next call.
                    boolean uploadSuccess = channelReportDto != null && !TextUtils.isEmpty(channelReportDto.getCode()) && TextUtils.equals(channelReportDto.getCode(), "200") && !TextUtils.isEmpty(imei);
                    GameLogger.logDebug(PreLoadDataManager.TAG, "uploadChannelSource :: uploadChannelSuccess: " + uploadSuccess);
                    ChannelUploadState.setUploadResult(uploadSuccess);
                    SharedPrefsHelper.getInstance().putBoolean(PreLoadDataManager.KEY_UPLOAD_CHANNEL_RESULT, uploadSuccess);
                }

                @Override // com.nearme.gamecenter.sdk.framework.network.NetCallback
                public void onErrorResponse(NetWorkError error) {
                    // A network error stores false in both places, so the next call retries the
                    // upload.
                    ChannelUploadState.setUploadResult(false);
                    SharedPrefsHelper.getInstance().putBoolean(PreLoadDataManager.KEY_UPLOAD_CHANNEL_RESULT, false);
                    GameLogger.logDebug(PreLoadDataManager.TAG, "uploadChannelSource :: onErrorResponse: " + error.getMessage());
                }

                @Override // com.nearme.gamecenter.sdk.framework.network.NetCallback
                public void onResponse(ChannelReportDto data) {
                    handleChannelReportResponse(data);
                }
            });
        } else {
            // An upload already recorded as done: no request is sent and true is written back to
            // both the bean and preferences.
            ChannelUploadState.setUploadResult(true);
            SharedPrefsHelper.getInstance().putBoolean(KEY_UPLOAD_CHANNEL_RESULT, true);
            GameLogger.logDebug(TAG, "uploadChannelSource::inputStream = null");
        }
    }

    /**
     * Resets anti-indulgence status only when that service is registered; in this class it is
     * called only from the domestic path of justEnterGame.
     */
    private void resetAIndStatus() {
        IAIndManagerInterface antiIndulgenceManager = ServiceLocator.get(IAIndManagerInterface.class);
        if (antiIndulgenceManager != null) {
            antiIndulgenceManager.resetStatus();
        }
    }
}
