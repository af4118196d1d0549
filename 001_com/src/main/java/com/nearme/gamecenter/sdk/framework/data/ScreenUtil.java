package com.nearme.gamecenter.sdk.framework.data;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils;

/**
 * The running game's settings and environment, kept for the plug-in process: what the game sent
 * at init (app key and secret, package, orientation, versions, service type...), what the service
 * learned about the game's SDK jar, and the session values the requests and reports read.
 * Every value is set by the init and dispatch code; the getters derive the names the callers use.
 */
public final class ScreenUtil {

    public static final String PLUGIN_NAME = "com.nearme.game.service.plugin";
    public static final String PLUGIN_KEY = PLUGIN_NAME;

    /** Plug-in name and id the plug-in framework keys paths and versions by. */
    public static String pluginName = PLUGIN_NAME;
    public static String pluginId = PLUGIN_NAME;

    public static String openId;
    public static String imei;
    public static String channelId;
    public static String gameKey;
    /** The app key the red-dot request is sent with. */
    public static String orientation;
    public static String appKey;

    public static boolean isDebug;
    public static boolean debugEnabled;
    public static boolean logEnabled;
    public static boolean testEnv;
    public static boolean testEnv2;
    public static boolean isLandscape;
    public static boolean isTablet;
    public static boolean isPhoneLayout = true;

    private static String sPackageName;
    private static String sPkgName;
    private static String sAppSecret;
    private static String sVersionName;
    private static String sGameVersionName;
    private static String sChannel;
    private static boolean sSingleGame;
    private static boolean sOrientationPort = true;
    private static boolean sPayLockSignFail;
    private static boolean sHasFringe;
    private static boolean sKeepScreenOn;
    private static boolean sPrivacyAgreed;
    private static boolean sLoginPending;
    private static boolean sDaAccount;
    private static int sServiceType;
    private static int sVersionCode;
    private static int sGameVersionCode;
    private static int sPayGameType;
    private static int sAppType;
    private static int sSdkJarVersion;
    private static int sAssertPluginSoVersion;
    private static long sSessionStart = System.currentTimeMillis();

    private static long sAppId;
    private static Boolean sAdPkg = Boolean.FALSE;
    private static boolean sSignInvalid;

    private ScreenUtil() {
    }

    // ---- what the server says of the game (app id, ad package, signature check) ----

    /** The app id the server gave; from then on getAppId returns it. */
    public static void setAppId(long appId) {
        sAppId = appId;
    }

    public static void setAdPkg(Boolean adPkg) {
        sAdPkg = adPkg;
    }

    public static Boolean isAdPkg() {
        return sAdPkg;
    }

    /** True once the server found the game's signature not valid. */
    public static boolean isSignInvalid() {
        return sSignInvalid;
    }

    /** The app code (the game's system id) the server gave; the account switch sends it. */
    private static String sAppCode;

    public static void setNewAppCode(String appCode) {
        sAppCode = appCode;
    }

    public static String getAppCode() {
        return sAppCode;
    }

    public static void setSignInvalid(boolean signInvalid) {
        sSignInvalid = signInvalid;
    }

    /** A paid game's test mode: none here, so the signature check always counts. */
    public static boolean isPaygameTest() {
        return false;
    }

    public static boolean isNotNetGame() {
        return sSingleGame;
    }

    /** The id the pay lock is asked for: the game's app id. */
    public static long getPayLockId() {
        return getAppId();
    }

    public static void setImei(String deviceImei) {
        imei = deviceImei;
    }

    // ---- setters used by init and dispatch ----

    public static void setPackageName(String packageName) {
        if (!TextUtils.equals(sPackageName, packageName)) {
            sSessionStart = System.currentTimeMillis();
        }
        sPackageName = packageName;
        refreshKeys();
    }

    public static void setPkgName(String pkgName) {
        sPkgName = pkgName;
        refreshKeys();
    }

    public static void setAppKey(String key) {
        appKey = key;
        orientation = key;
        refreshKeys();
    }

    public static void setAppSecret(String secret) {
        sAppSecret = secret;
    }

    public static void setSingleGame(boolean singleGame) {
        sSingleGame = singleGame;
    }

    public static void setServiceType(int serviceType) {
        sServiceType = serviceType;
    }

    /** Without a value, the service type goes back to the default (0). */
    public static void setServiceType() {
        sServiceType = 0;
    }

    public static void setDebugModel(boolean debug) {
        isDebug = debug;
        debugEnabled = debug;
        logEnabled = debug;
    }

    public static void setOrientationPort(boolean port) {
        sOrientationPort = port;
        isLandscape = !port;
    }

    public static void setVersionCode(int versionCode) {
        sVersionCode = versionCode;
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName;
    }

    public static void setGameVersionCode(int versionCode) {
        sGameVersionCode = versionCode;
    }

    public static void setGameVersionName(String versionName) {
        sGameVersionName = versionName;
    }

    public static void setPayGameType(int payGameType) {
        sPayGameType = payGameType;
    }

    public static void setAppType(int appType) {
        sAppType = appType;
    }

    public static void setPayLockSignFail(boolean fail) {
        sPayLockSignFail = fail;
    }

    public static void setHasFringe(boolean hasFringe) {
        sHasFringe = hasFringe;
    }

    public static void setKeepScreenOn(boolean keepScreenOn) {
        sKeepScreenOn = keepScreenOn;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
        channelId = channel;
    }

    public static void setSdkJarVersion(int version) {
        sSdkJarVersion = version;
    }

    public static void setAssertPluginSoVersion(int version) {
        sAssertPluginSoVersion = version;
    }

    public static void setPrivacyAgreed(boolean agreed) {
        sPrivacyAgreed = agreed;
    }

    public static void setLoginPending(boolean pending) {
        sLoginPending = pending;
    }

    public static void setDaAccount(Boolean daAccount) {
        sDaAccount = daAccount != null && daAccount;
    }

    private static void refreshKeys() {
        gameKey = getGamePkgName() + "_" + appKey;
    }

    // ---- the game ----

    /** The package the game set in its settings, else the package that sent the request. */
    public static String getGamePkgName() {
        return TextUtils.isEmpty(sPkgName) ? sPackageName : sPkgName;
    }

    public static String getGamePackageName() {
        return getGamePkgName();
    }

    public static String getPackageName() {
        return getGamePkgName();
    }

    public static String getPkgName() {
        return getGamePkgName();
    }

    public static String getCurrentPackageName() {
        return getGamePkgName();
    }

    public static String getTopPackageName() {
        return getGamePkgName();
    }

    /** The game-centre app's package, as the launcher and version checks name it. */
    public static String getGameCenterPkgName() {
        return "com.nearme.gamecenter";
    }

    public static String getScreenSize() {
        return getGamePkgName();
    }

    public static String getScreenInfo() {
        return getGamePkgName();
    }

    public static String getRequestParam() {
        return getGamePkgName();
    }

    public static String getGameParam() {
        return getGamePkgName();
    }

    public static String getVipParam() {
        return getGamePkgName();
    }

    public static String getFaqKey() {
        return getGamePkgName();
    }

    public static String getGameIdentifier() {
        return getGamePkgName();
    }

    public static String getTagKey() {
        return getGamePkgName();
    }

    public static String getGc53Value() {
        return getGamePkgName();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return sAppSecret;
    }

    /** The numeric app id is the app key when the key is a number, else 0. */
    public static long getAppId() {
        if (sAppId > 0) {
            return sAppId;
        }
        try {
            return appKey == null ? 0L : Long.parseLong(appKey.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long getGameId() {
        return getAppId();
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static int getAppVersionCode() {
        return sGameVersionCode != 0 ? sGameVersionCode : sVersionCode;
    }

    public static int getGameVersionCode() {
        return getAppVersionCode();
    }

    public static String getAppVersion() {
        return !TextUtils.isEmpty(sGameVersionName) ? sGameVersionName : sVersionName;
    }

    /** The game's version name (the "gc55" statistics field). */
    public static String getGc55Value() {
        return getAppVersion();
    }

    public static String getChannelId() {
        return sChannel;
    }

    public static String getGc54Value() {
        return sChannel;
    }

    public static int getChannelSign() {
        return TextUtils.isEmpty(sChannel) ? 0 : 1;
    }

    public static boolean isSingleGame() {
        return sSingleGame;
    }

    public static boolean isStandaloneGame() {
        return sSingleGame;
    }

    /** 1 for a single (offline) game, 0 for an online one. */
    public static int getGameMode() {
        return sSingleGame ? 1 : 0;
    }

    public static int getMode() {
        return getGameMode();
    }

    public static boolean isOfflineMode() {
        return sSingleGame;
    }

    public static int getServiceType() {
        return sServiceType;
    }

    public static int getServiceModeType() {
        return sServiceType;
    }

    public static int getPayGameType() {
        return sPayGameType;
    }

    public static int getPayType() {
        return sPayGameType;
    }

    public static int getAppType() {
        return sAppType;
    }

    public static int getEcologyType() {
        return sAppType;
    }

    public static boolean getIsAdResource() {
        return sAppType == 2;
    }

    public static int getLockMode() {
        return sPayLockSignFail ? 1 : 0;
    }

    public static boolean isLockEnabled() {
        return sPayLockSignFail;
    }

    // ---- the game's SDK jar ----

    public static int getSdkJarVersion() {
        return sSdkJarVersion;
    }

    public static int getJarVersion() {
        return sSdkJarVersion;
    }

    public static int getSdkVersionCode() {
        return sSdkJarVersion;
    }

    public static int getSdkVersion() {
        return sSdkJarVersion;
    }

    public static int getGameSdkVersion() {
        return sSdkJarVersion;
    }

    public static int getHostVersionCode() {
        return sSdkJarVersion;
    }

    public static int getGc51Value() {
        return sSdkJarVersion;
    }

    public static int getDeviceFlag() {
        return sSdkJarVersion;
    }

    public static int getAssertPluginSoVersion() {
        return sAssertPluginSoVersion;
    }

    /** The service answers a game whose SDK jar told its version. */
    public static boolean isSupported() {
        return sSdkJarVersion > 0;
    }

    public static boolean checkSupported() {
        return isSupported();
    }

    public static boolean isPluginEnabled() {
        return isSupported();
    }

    public static boolean isSdkInitialized() {
        return !TextUtils.isEmpty(appKey);
    }

    /** Nothing in the plug-in turns this on, so the resume and pause codes keep their processor. */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isActiveState() {
        return isSdkInitialized();
    }

    /** 1 once the game finished init and sent its key, else 0. */
    public static int getState() {
        return isSdkInitialized() ? 0 : 1;
    }

    /** Remembers the package that called and starts a new session when it changed. */
    public static void checkPkgUpdate(String packageName) {
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(sPackageName)) {
            setPackageName(packageName);
        }
    }

    // ---- screen ----

    public static boolean isPortrait() {
        return sOrientationPort;
    }

    public static boolean isPortraitScreen() {
        return sOrientationPort;
    }

    public static boolean isVerticalLayout() {
        return sOrientationPort;
    }

    public static boolean isLandscape() {
        return !sOrientationPort;
    }

    public static boolean isHorizontal() {
        return !sOrientationPort;
    }

    public static boolean isOrientationLocked() {
        return true;
    }

    public static int getOrientation() {
        return sOrientationPort ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenOrientation() {
        return getOrientation();
    }

    /**
     * The screen type the login and notice pages check: 1 is the closed-ecology mode (the login page
     * opens only on the devices that support it). The plug-in runs in the normal mode, 0; nothing
     * here switches it.
     */
    public static int getScreenType() {
        return 0;
    }

    public static boolean hasFringe() {
        return sHasFringe;
    }

    public static boolean isNotchScreen() {
        return sHasFringe;
    }

    public static boolean isFullScreen() {
        return sKeepScreenOn || sHasFringe;
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isLargeScreen() {
        return isTablet;
    }

    public static boolean isPhoneLayout() {
        return isPhoneLayout;
    }

    public static int getScreenWidth() {
        Context context = getAppContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Context context = getAppContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isStatusBarColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAnimEnabled() {
        return true;
    }

    public static boolean isTabSlidingEnabled() {
        return !sOrientationPort;
    }

    // ---- device and session ----

    public static Context getAppContext() {
        return PluginAppUtils.INSTANCE.getCurApplication();
    }

    public static String getImei() {
        return imei;
    }

    public static String getDeviceId() {
        return imei;
    }

    public static String getDeviceKey() {
        return imei;
    }

    public static String getExchangeParam() {
        return imei;
    }

    /** The pay chain's default for the pre-order's app key (its only reader): the game's app key. */
    public static String getDeviceInfo() {
        return getAppKey();
    }

    public static int getDeviceType() {
        return isTablet ? 1 : 0;
    }

    public static int getRomType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 1 : 0;
    }

    public static boolean isOnePlus() {
        return "oneplus".equalsIgnoreCase(Build.BRAND);
    }

    public static String getSystemId() {
        return openId;
    }

    public static String getToken() {
        return openId;
    }

    /** One key per game package and start of its session. */
    public static String getSessionKey() {
        return getGamePkgName() + "_" + sSessionStart;
    }

    public static String getSessionToken() {
        return getSessionKey();
    }

    public static String getPrivacyKeyPrefix() {
        return getGamePkgName();
    }

    public static String getUserPrefsPrefix() {
        return getGamePkgName();
    }

    public static String getDirPrefix() {
        return getGamePkgName();
    }

    public static String getTraceIdPrefix() {
        return getGamePkgName();
    }

    /** The salt source is the app secret the game sent. */
    public static String getSaultSource() {
        return sAppSecret;
    }

    public static String getCluster() {
        return sChannel;
    }

    public static String getPc() {
        return sPackageName;
    }

    public static int getLaunchSource() {
        return sServiceType;
    }

    public static int getMarketMode() {
        return sServiceType == 1 ? 1 : 0;
    }

    public static int getVoucherCount() {
        return 0;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isDebugMode() {
        return isDebug;
    }

    public static boolean isPrivacyAgreed() {
        return sPrivacyAgreed;
    }

    public static boolean isLoginPending() {
        return sLoginPending;
    }

    public static boolean isLoginRequired() {
        return !sSingleGame;
    }

    public static boolean isLoginMode() {
        return !sSingleGame;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(openId);
    }

    public static boolean isSwitchAccountMode() {
        return !sSingleGame && !sDaAccount;
    }

    public static boolean isDaAccount() {
        return sDaAccount;
    }

    /** A DA account hides the user's info. */
    public static boolean shouldHideUserInfo() {
        return sDaAccount;
    }

    public static boolean checkUcAccount() {
        return !sDaAccount;
    }

    public static boolean isUcEnabled() {
        return !sDaAccount;
    }

    public static boolean isUcCheckDisabled() {
        return sDaAccount;
    }

    public static boolean isAutoShowEnabled() {
        return !getIsAdResource();
    }

    public static boolean isShieldEnabled() {
        return sPayLockSignFail;
    }
}
