/*
 * Static helpers for SDK code running inside a game process. Exit requests pass through
 * GameProcessInterface, with the path chosen by the SDK jar version. Package lookups (version
 * codes, install state, labels, icons) go through PackageManager, and network and foreground
 * checks go through ConnectivityManager and ActivityManager. Several static fields hold shared
 * state: cached version codes with their check time, the cached process name, and appContext,
 * which setAppContext stores and getApplicationContext, getPackageName, getSdkContext and
 * shouldSkipResumeCheck read. When a looked-up service is absent, each method falls back to a
 * fixed default (false, -2, "" or no action) instead of failing.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.talmerel.base.inter.GameProcessInterface;
import com.talmerel.base.inter.VersionInterface;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.logger.convert.util.ThrowableUtil;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.enviroment.Environment;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.belraren.ServiceLocator;
import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.activity.PluginActivity;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * Exit helpers for the game process. Every path closes the SDK's own activities first and then
 * hands off to the GameProcessInterface service (the game side's process calls, which the host
 * hands in) found through ServiceLocator.
 */
public class SdkUtil {

    /**
     * Closes the SDK's activities, then finishes the given context if it is an Activity, and only
     * after that asks for the process exit. The same context is passed as both the plug-in context
     * and the launcher.
     */
    public static void exitGame(Context context) {
        GameLogger.d(
                "GameCenterSDK.SdkUtil",
                "exitGame:" + "SDK_JAR_VERSION=>" + ScreenUtil.getSdkJarVersion());
        //关闭所有sdk内部<有可能>存活着的activity
        BaseActivity.destoryAllSdkActivities();
        // An Application or Service context has no finish, so only the process exit applies to it.
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
        exitProcess(context,context);

    }

    /**
     * Variant for when the plug-in page and the game's launcher activity differ. A null plug-in
     * page skips finish, but the process exit with the launcher still happens.
     */
    public static void exitGame(PluginActivity context,Activity launcher) {
        GameLogger.d(
                "GameCenterSDK.SdkUtil",
                "exitGame:" + "SDK_JAR_VERSION=>" + ScreenUtil.getSdkJarVersion());
        //关闭所有sdk内部<有可能>存活着的activity
        BaseActivity.destoryAllSdkActivities();
        if(context!=null){
            context.finish();
        }
        exitProcess(context,launcher);
    }

    /**
     * Picks one of three exit paths by ScreenUtil.getSdkJarVersion(). A version of 222 or more
     * uses only the internal exit. A version from 211 to 221 (for example 215) exits the game
     * process through the launcher and then always runs the internal exit. A lower version exits
     * the game process and then the SDK plug-in process.
     */
    public static void exitProcess(Context context,Context launcher) {
        // Looked up once and may be null, so every branch guards against null.
        GameProcessInterface companion = ServiceLocator
                .getService(GameProcessInterface.class);

        // The version is read from ScreenUtil for each test. It is not read through the
        // reflection-based getSdkJarVersion at the end of this class.
        if (ScreenUtil.getSdkJarVersion() >= 222) {
            // 222及以上版本直接走游戏内部退出
            exitCurrentGameInternal();
        } else if (ScreenUtil.getSdkJarVersion() >= 211) {
            try {
                if (companion != null) {
                    companion.exitCurrentGameProcess(launcher);
                }
            } catch (Throwable e) {
                // If the normal exit throws, callSystemExit is the fallback. It is skipped when no
                // GameProcessInterface is registered.
                ExceptionLogger.printException(e);
                if (companion != null) {
                    companion.callSystemExit();
                }
            } finally {
                // The finally block runs whether exitCurrentGameProcess returned, threw, or was
                // skipped because companion is null. In this branch the internal exit is therefore
                // always attempted.
                exitCurrentGameInternal();
            }
        } else {
            // Below 211 there is no internal exit. A missing GameProcessInterface makes this branch do
            // nothing.
            try {
                if (companion != null) {
                    companion.exitCurrentGameProcess(launcher);
                    // Runs only if the game-process exit returned normally. If that call threw,
                    // control goes straight to callSystemExit.
                    companion.exitCurrentSdkPluginProcess(context);
                }
            } catch (Throwable e) {
                ExceptionLogger.printException(e);
                if (companion != null) {
                    companion.callSystemExit();
                }
            }

        }
    }

    /**
     * This does nothing when no GameProcessInterface service is registered.
     */
    private static void exitCurrentGameInternal() {
        GameProcessInterface companion = ServiceLocator.getService(GameProcessInterface.class);
        if (companion != null) {
            companion.internalExitCurrentGame();
        }
    }


    /**
     * Delegates to GcLauncherManager.isOapsSupported and logs the result.
     */
    public static boolean canLaunchGCApp(Context context) {
        boolean canLauncher = GcLauncherManager.isOapsSupported(context);
        GameLogger.d("GameCenterSDK.SdkUtil", "canLauncherGCApp result = " + canLauncher);
        return canLauncher;
    }

    /**
     * Stays false when no AccountInterface is registered, so a missing account service reads as
     * "not equal".
     */
    public static boolean isAccountEqualToUC(Context context) {
        boolean result = false;
        AccountInterface companion = ServiceLocator
                .getService(AccountInterface.class);

        if (companion != null) {
            result = companion.isAccountEqual2UC(context);
        }

        GameLogger.d("GameCenterSDK.SdkUtil", "isAccountEqual2UC result = " + result);
        return result;
    }

    /*
     * 校验账号与用户中心一致，且游戏中心可以被拉起
     */
    public static boolean isSupportCreditAndCanLaunchGC(Context context) {
        // && short-circuits: launcher availability is only checked once the account matches.
        boolean result = isAccountEqualToUC(context)
                && GcLauncherManager.isLauncherAvailable(context);

        GameLogger.d("GameCenterSDK.SdkUtil", "isSupportCreditAndCanLaunchGC result = " + result);
        return result;
    }

    /**
     * Returns the versionName of a fixed installed package. Any exception, including a missing
     * package, is logged and gives null.
     */
    public static String getGameAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo("com.nearme.gamecenter", 0);

            return packageInfo.versionName;
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }

        return null;

    }

    /**
     * Returns a boxed Integer so that null can signal failure. getPackageVersionCode signals
     * failure with -1 instead.
     */
    public static Integer getGameAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo("com.nearme.gamecenter", 0);

            return packageInfo.versionCode;
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }

        return null;
    }


    /**
     * Returns -1 for a missing package or any lookup error and logs it only at info level. Callers
     * compare the result to positive thresholds, so -1 always reads as "too old".
     */
    public static int getPackageVersionCode(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(pkgName, 0);

            return packageInfo.versionCode;
        } catch (Exception e) {
            GameLogger.logInfo("GameCenterSDK.SdkUtil","getVersionCodeErr" + pkgName);
        }

        return -1;
    }

    /**
     *
     * @return 当前系统区域的语言和国家信息，如中国地区返回：zh-CN，印尼语返回in-ID。
     *      不满足Version.hasL()的系统，海外环境返回en-US，其余情况返回zh-CN。
     */
    public static String getLanguageTag() {
        if (Version.hasL()) {
            String tag = Locale.getDefault().toLanguageTag();
            // Maps the tag "id-ID" to "in-ID", the form the return contract promises for
            // Indonesian.
            if ("id-ID".equalsIgnoreCase(tag)) {
                tag = "in-ID";
            } else {
                // Other tags are rebuilt from language and country only, which drops any script or
                // variant. For example, "zh-Hans-CN" becomes "zh-CN". A tag with no region, such
                // as "en", becomes "en-".
                Locale localeForLanguageTag = Locale.forLanguageTag(tag);
                tag = localeForLanguageTag.getLanguage() + "-" + localeForLanguageTag.getCountry();
                GameLogger.logError("getLanguageTag", "tag:" + tag);
            }
            return tag;
        }
        return UCRuntimeEnvironment.sIsExp ? "en-US" : "zh-CN";
    }

    /**
     * Time in milliseconds of the last checkGameSpaceSupportJump call. It starts at 0, so the
     * first call always queries.
     */
    private static long gameSpaceCheckTime = 0;
    /**
     * Shared version cache. checkGameSpaceSupportJump and checkGameSpaceVersion90 write it, and
     * checkGameSpaceUiSupport reads it.
     */
    private static int  gameSpaceVersion = 0;
    /**
     * Queried only while it is 0. A missing package leaves -1 here, which is never re-queried.
     */
    private static int  gameSpaceUiVersion = 0;

    /**
     * 判断游戏空间应用版本号是否支持拉起
     */
    public static boolean checkGameSpaceSupportJump(Context context) {
        long now = System.currentTimeMillis();
        // Re-queries when more than 2000 ms have passed since the last call. Because
        // gameSpaceCheckTime is updated on every call, calls at t, t+1500 and t+3000 query only at
        // t: each gap is 1500 ms.
        if (now - gameSpaceCheckTime > 2000) { // 超过2秒无论成功或者失败都重新检查组件版本号
            gameSpaceVersion = getPackageVersionCode(context, "com.oplus.games");
        } else if (gameSpaceVersion == 0) { // 即使在2秒内，如果之前查到版本号为0还是重新检查一次
            gameSpaceVersion = getPackageVersionCode(context, "com.oplus.games");
        }
        gameSpaceCheckTime = now;
        GameLogger.logInfo("GameCenterSDK.SdkUtil","gameSpaceVersion = " + gameSpaceVersion + ", checkGameSpaceSupportJump() return: " + (gameSpaceVersion >= 5_000_000));
        // Supported only for a version code of at least 5_000_000. A failed lookup (-1) gives
        // false.
        return gameSpaceVersion >= 5_000_000;
    }

    /**
     * 判断游戏空间UI应用版本号是否支持拉起
     */
    public static boolean checkGameSpaceUiSupport(Context context) {

        // Queries once per process unless the result is 0. A missing package stores -1, which
        // sticks.
        if (gameSpaceUiVersion == 0) { // 之前没有查到版本号时才查询
            gameSpaceUiVersion = getPackageVersionCode(context, "com.coloros.gamespaceui");
        }

        // Uses whatever gameSpaceVersion the last checkGameSpaceSupportJump or
        // checkGameSpaceVersion90 stored. If neither has run, the value is 0, so only the UI
        // version decides. The result is true only when the other package is below its jump
        // threshold.
        return gameSpaceUiVersion >= 4_005_000 && gameSpaceVersion < 5_000_000;
    }

    /**
     * 检测网络是否连接
     *
     * @return true表示网络已连接
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // Returns false only when there is no active network or it is not connected. A missing
            // ConnectivityManager or any exception yields true.
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo ni = mgr.getActiveNetworkInfo();
                return ni != null ? ni.isConnected() : false;
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
        }
        return true;

    }

    /**
     * 获取当前网络类型名称，获取不到时返回空字符串
     */
    public static String getNetworkTypeName(Context context) {
        String type = "";
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo ni = mgr.getActiveNetworkInfo();
                if (ni != null) {
                    // Takes the name from NetworkInfo, for example "WIFI" or "MOBILE". It stays ""
                    // when there is no manager, no active network, or an exception occurs.
                    type = ni.getTypeName();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return type;
    }

    /**
     * 初始化获取设备IMEI和游戏版本信息
     */
    public static void initDeviceAndVersionInfo(Context context) {
        // The IMEI is stored before the package lookup, so it is set even if that lookup fails.
        ScreenUtil.imei = DeviceUtil.getIMEI(context);

        try {
            // Looks up the game package named by ScreenUtil. If that package is not found, the
            // stored version code and name keep their previous values.
            PackageInfo packageInfo = context
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ScreenUtil.getGamePackageName(), 0);
            ScreenUtil.setGameVersionCode(packageInfo.versionCode);
            ScreenUtil.setGameVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.printException(e);
        }

    }

    /**
     * Reports installed only when the package resolves with a versionCode above 0. Only
     * NameNotFoundException is caught, so other failures propagate.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(packageName, 0);

            if (packageInfo.versionCode > 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionLogger.printException(e);
        }
        return false;
    }

    /**
     * 获取本地sdk版本号,获取不到版本接口时返回-2
     */
    public static int getSdkVersion(Context context) {
        VersionInterface companion = ServiceLocator
                .getService(VersionInterface.class);

        return companion != null ? companion.getSdkVersion(context) : -2;
    }

    /**
     * 获取本地sdk版本名,获取不到版本接口时返回""
     */
    public static String getSdkVersionName(Context context) {
        VersionInterface companion = ServiceLocator
                .getService(VersionInterface.class);
        return companion != null ? companion.getSdkVersionName(context) : "";
    }

    public static int getTargetSdkVersion(Context context) {
        // The calling context's own target SDK serves as a fallback. The game package's value
        // replaces it when that lookup succeeds.
        int targetVersion = context.getApplicationInfo().targetSdkVersion;

        try {
            targetVersion = context
                    .getPackageManager()
                    .getApplicationInfo(ScreenUtil.getGamePackageName(), 0).targetSdkVersion;
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }

        return targetVersion;
    }

    /**
     * Returns only the label stored as a literal string (nonLocalizedLabel). A resource-based
     * label leaves that null. Any exception, including a failed cast, also gives null. The three
     * synchronized methods in this class share the class lock.
     */
    public static synchronized String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo info = packageInfo.applicationInfo;
            String appName = (String) info.nonLocalizedLabel;
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns null when the game package is not found. The manager is always set whenever ai is
     * non-null, so getApplicationIcon has a receiver.
     */
    public static synchronized Drawable getGameAppIcon(Context context) {

        PackageManager manager = null;
        ApplicationInfo ai;
        try {
            manager = context
                    .getApplicationContext()
                    .getPackageManager();
            ai = manager.getApplicationInfo(ScreenUtil.getGamePackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }

        if (null == ai) {
            return null;
        } else {
            return manager.getApplicationIcon(ai);
        }
    }

    /**
     * 根据包名从本地获取app图标
     */
    public static synchronized String getAppIconBase64(Context context, String pkgName) {
        PackageManager manager = null;
        ApplicationInfo ai = null;
        try {
            manager = context.getApplicationContext().getPackageManager();
            ai = manager.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        // Only a package that was found reaches this call, so ai is set here.
        BitmapDrawable drawable = (BitmapDrawable) manager.getApplicationIcon(ai);
        //把bitmap转换成base64
        Bitmap bitmap = drawable.getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as PNG. PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] appicon = baos.toByteArray();// 转为byte数组
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(appicon, Base64.NO_WRAP);
    }

    /**
     * A null or empty name returns false without querying. Otherwise the result is true only if
     * getApplicationInfo does not throw.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getApplicationInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return installed;
    }


    /**
     * Cache for getProcessName. Once it holds a non-empty name, that name is returned for the rest
     * of the process.
     */
    private static String processName;

    /**
     * Tries three sources in order: the API, then ActivityThread through reflection, then matching
     * the pid in ActivityManager. Each empty result falls through to the next. If all three fail,
     * the cache stays empty and the next call tries again.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromApi();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameFromActivityManager(context);
        return processName;
    }

    private static String getProcessNameFromApi() {
        // Application.getProcessName exists only from API 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    private static String getCurrentProcessNameReflect() {
        String processName = null;
        Class aClass = null;
        try {
            // ActivityThread.currentProcessName is static, hence invoke(null). Any Throwable,
            // including a missing class or method, yields null.
            aClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method declaredMethod = aClass.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);

            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        // Finds this process's entry by matching its own pid against the running processes.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                    if (runningAppProcess.pid == pid) {
                        return runningAppProcess.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断主进程是否在前台
     */
    public static boolean isGameForeground(Context context) {
        GameLogger.d("buoy", "check game foreground");
        boolean result = false;
        try {
            ActivityManager mgr = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mgr.getRunningAppProcesses();
            if (appProcesses != null) {
                GameLogger.d("buoy", "appProcess count = " + appProcesses.size());
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    GameLogger.d("buoy", "appProcess name = " + appProcess.processName + " , process importance = " + appProcess.importance);
                    // Matches names as substrings in either direction, so "com.game" and
                    // "com.game:gcsdk" match each other. If getProcessName returns null, contains
                    // throws and the catch returns false.
                    if (appProcess.processName.contains(getProcessName(context)) || getProcessName(context).contains(appProcess.processName)) {
                        // Accepts IMPORTANCE_FOREGROUND or importance 125. There is no break, so a
                        // match only ever sets result to true and never resets it.
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == 125) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }
        GameLogger.d("buoy", "check game foreground result = " + result);
        return result;
    }

    public static boolean isGameAppForeground(Context context){
        GameLogger.logDebug("GameCenterSDK.SdkUtil","isGameAppForeground");
        // getAppUid returns -1 for a missing package. A uid above 0 selects the uid match, and
        // anything else falls back to name matching.
        int uid = getAppUid(ScreenUtil.getGamePackageName(),context);
        GameLogger.logDebug("GameCenterSDK.SdkUtil","uid:"+uid);
        if(uid>0){
            return isGameForegroundByUid(context,uid);
        }else{
            return isGameForegroundByProcess(context);
        }
    }


    //获取app对应的uid
    public static int getAppUid(String packageName,Context context){
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,0);
            if(info!=null){
                return info.uid;
            }
        }catch (PackageManager.NameNotFoundException e){ }
        return -1;
    }

    /**
     * Matching by uid counts any process of the game package and ignores process names. Only
     * IMPORTANCE_FOREGROUND qualifies, and the loop stops at the first hit.
     */
    private static boolean isGameForegroundByUid(Context context,int uid){
        GameLogger.logDebug("GameCenterSDK.SdkUtil","isGameForegroundByUid->uid:"+uid);
        boolean result = false;
        ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mgr.getRunningAppProcesses();
        if (appProcesses.size() > 0) {
            for(ActivityManager.RunningAppProcessInfo appProcess:appProcesses){
                GameLogger.logDebug("GameCenterSDK.SdkUtil","isGameForegroundByUid->appProcess name = " + appProcess.processName + " , process importance = " + appProcess.importance + ";uid = "+appProcess.uid);
                if(uid == appProcess.uid){
                    if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 通过进程名判断应用是否处在前台状态，用于获取不到uid的情况
     */
    public static boolean isGameForegroundByProcess(Context context) {
        boolean result = false;
        try {
            ActivityManager mgr = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mgr.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Uses the same two-way substring match as isGameForeground. Unlike that
                    // method, only IMPORTANCE_FOREGROUND counts and the loop stops early.
                    // Exceptions give false.
                    if (appProcess.processName.contains(getProcessName(context)) || getProcessName(context).contains(appProcess.processName)) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }

        return result;
    }

    /**
     * 获取游戏sdk进程名
     *
     * @return 获取游戏sdk进程名，没启动返回为null
     */
    public static String getGameSdkProcessName(Context context) {
        if (context == null) {
            return null;
        }
        String marketPackagename = ScreenUtil.getGamePackageName();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            // Requires an exact match on "<game package>:gcsdk". Other suffixes are not found.
            if (TextUtils.equals(marketPackagename + ":gcsdk", processInfo.processName)) {
                return processInfo.processName;
            }
        }

        return null;
    }

    public static int getProcessPid(Context context, String processName) {
        try {
            ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    manager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return -1;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo != null) {
                    // Requires an exact name match. A null name, a null process list or any
                    // exception returns -1.
                    if (processName.equals(runningAppProcessInfo.processName)) {
                        return runningAppProcessInfo.pid;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }
        return -1;
    }

    /**
     * 获取应用市场版本号
     */
    public static int getMarketVersionCode(Context context) {
        int versionCode = getPackageVersionCode(context, "com.oppo.market");
        // The threshold <= 0 covers both -1 (not installed) and 0, and either case triggers the
        // second package name.
        if (versionCode <= 0) {
            // 取不到时改查heytap市场包名
            versionCode = getPackageVersionCode(context, "com.heytap.market");
        }
        return versionCode;
    }

    /**
     * Prefers appContext. Without it, falls back to the top SDK activity and then to the current
     * plug-in application. A fallback is not saved into appContext, so each call resolves it again
     * and logs an error.
     */
    public static Context getApplicationContext() {
        Context context = appContext;
        if(context == null){
            GameLogger.e("GameCenterSDK.SdkUtil","ApiPluginService is null");
            BaseActivity ba = BaseActivity.getTopActivity();
            if(ba != null){
                context = (Context)ba;
            } else {
                context = PluginAppUtils.INSTANCE.getCurApplication();
            }
        }
        return context;
    }

    /**
     * Uses ScreenUtil's game package name first. Otherwise reads the package of the resolved
     * context. Returns "" when no context is found or the lookup throws.
     */
    public static String getPackageName(){
        String packageName = ScreenUtil.getGamePackageName();
        if(!TextUtils.isEmpty(packageName)){
            return packageName;
        }
        if(getApplicationContext() == null){
            return "";
        }
        try{
            Context applicationContext = getApplicationContext().getApplicationContext();
            packageName = applicationContext.getPackageName();
        }catch (Throwable e){
            ExceptionLogger.printException(e);
            packageName = "";
        }
        return packageName;
    }

    /**
     * The resume check reads the plug-in's top page, which exists only once the plug-in has a
     * context (the service or one of its pages): before that there is nothing to check.
     */
    /** The device's environment for statistics: model, Android version and network type. */
    public static String getEnvInfo(Context context) {
        // Joins the values with commas. An unknown network type leaves a trailing comma, for
        // example "MODEL,30,".
        return android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK_INT + "," + getNetworkTypeName(context);
    }

    public static boolean shouldSkipResumeCheck() {
        // True only when appContext is unset and neither the top SDK activity nor the current
        // plug-in application can be found.
        return getApplicationContext() == null;
    }

    public static void reportNullPackageName(String pkgName) {
        try {
            // Records the caller's stack only for an empty name or the one listed package name.
            // The stack is logged and also stored on the current package-name model. Failures
            // while recording are only logged.
            if (TextUtils.isEmpty(pkgName) || "com.heytap.htms".equals(pkgName)) {
                GameLogger.logError("GameCenterSDK.SdkUtil","setPkgNameNullStack"+":"+pkgName);
                GameLogger.logError("GameCenterSDK.SdkUtil","setPkgNameNullStack"+":"+ThrowableUtil.getStackString());
                GameConfigUtils.INSTANCE.getCurrentPkgNameModel().setPkgNameNullStack(ThrowableUtil.getStackString());
            }
        }catch (Exception e){
            GameLogger.logError("GameCenterSDK.SdkUtil","setPkgNameNullStack",e);
        }

    }

    /**
     * Written only by setAppContext and null until then.
     */
    private static Context appContext;

    /** The signed-in account's token, "" when no account service or token is there. */
    public static String getToken(Context context) {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        String token = account == null ? null : account.getGameOrSdkToken();
        return token == null ? "" : token;
    }

    /** The plug-in's context, as getApplicationContext finds it. */
    public static Context getSdkContext() {
        return getApplicationContext();
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
    public static boolean isFeatureEnabled () {
        // Reports whether Environment says the SDK runs as a plug-in.
        return Environment.INSTANCE.isPlugin();
    }

    public static boolean checkGameSpaceVersion90 (Context context) {
        // Always queries and overwrites the shared gameSpaceVersion without touching
        // gameSpaceCheckTime. This changes what checkGameSpaceUiSupport and a cached
        // checkGameSpaceSupportJump will see.
        gameSpaceVersion = getPackageVersionCode(context, "com.oplus.games");
        GameLogger.logInfo("GameCenterSDK.SdkUtil","gameSpaceVersion = " + gameSpaceVersion);
        return gameSpaceVersion >= 90_030_000;
    }

    public static boolean isAssistantInstalled(Context context, String pkname) {
        try {
            // Unlike isAppInstalled, a null or empty name is not pre-checked. Any exception,
            // including a missing package, yields false.
            context.getPackageManager().getPackageInfo(pkname, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            GameLogger.logError("GameCenterSDK.SdkUtil","isAssistantInstalled error msg= " + e.getMessage());
            return false;
        }
    }

    public static byte [] marshallBundle (Bundle bundle) {
        // Writes the Bundle into a pooled Parcel and returns its raw bytes, which
        // Parcel.unmarshall can read back. The finally block recycles the Parcel even if writing
        // throws.
        Parcel p = Parcel.obtain();

        try {
            bundle.writeToParcel(p, 0);

            byte[] data = p.marshall();
            return data;
        } finally {
            p.recycle();
        }
    }

    /**
     * Reads SDK_JAR_VERSION from the BuildConfig class through reflection and returns -1 when the
     * class or field is missing. The exit path reads ScreenUtil.getSdkJarVersion() instead.
     */
    public static int getSdkJarVersion () {
        try {
            Class<?> buildConfigClass = Class.forName("com.nearme.game.sdk.BuildConfig");
            Field field = buildConfigClass.getField("SDK_JAR_VERSION");
            int version = field.getInt(null);
            LogUtils.log("Constants", "SDK_JAR_VERSION:" + version);
            return version;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return -1;
    }
}
