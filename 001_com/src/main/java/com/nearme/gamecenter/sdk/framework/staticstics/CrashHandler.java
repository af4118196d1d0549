/*
 * Handles uncaught exceptions only in the process whose name ends with ":gcsdk", or whose name
 * cannot be read. It reports the crash in release builds or shows a toast in debug builds, then
 * records it in shared preferences. In every case past the process check it waits two seconds,
 * flushes GCStaticCollector and kills the process. The stored crash count drives recovery: every
 * third counted crash deletes the plugin directory and resets the plugin update version. On API
 * levels below 17, a crash in SharedPreferencesImpl instead deletes the preference files whose
 * names contain "nearme".
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.nearme.game.sdk.common.util.ProcessUtil;
import com.nearme.game.service.biz.stat.GCStaticCollector;
import com.nearme.gamecenter.sdk.base.logger.DLogExtension;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.update.UpdateManager;
import com.nearme.gamecenter.sdk.framework.update.trace.TraceStatReporter;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.plugin.framework.FileUtil;
import com.nearme.plugin.framework.PluginFrameworkVersionSpUtils;

import java.io.File;

/**
 * 处理SDK进程(:gcsdk)中的崩溃
 */
public class CrashHandler extends BaseCrashHandler {

    /**
     * Application context taken in the constructor, used for the process name, reporting,
     * preferences paths and the plugin directory.
     */
    private Context context;

    /**
     * The context passed in must be non-null; only its application context is kept.
     */
    public CrashHandler(Context context){
        super();
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String appName = ActivityUtils.getProcessName(context);
        // An empty process name falls through and is handled. Any other non-SDK process returns
        // here before the try, so the finally block does not run and that process is not killed.
        if(!TextUtils.isEmpty(appName) && !appName.endsWith(":gcsdk")){
            return;
        }
        try {
            String errorTrace = StatHelper.getStackTraceString(e);
            // Falls back to the exception message when no stack trace string is produced, which
            // may still leave null; the next check guards for that.
            if(errorTrace == null){
                errorTrace = e.getMessage();
            }
            if (errorTrace != null && errorTrace.contains("FileProvider")) {
                SharedPrefsHelper.getInstance().putBoolean("6070105MspFailedKey", true, false);
            }

            // On this early return recordCrash is skipped, but the finally block still flushes
            // statistics and kills the process.
            if (OomCrashChecker.isSkyOutOfMemory(errorTrace)) {
                GameLogger.logInfo("SdkCrashHandler", "isSkyOOM");
                return;
            }

            if(!ScreenUtil.isDebug) {
                GameLogger.logError("SdkCrashHandler", errorTrace, e);
                StatHelper.reportCrash(this.context, errorTrace);
            } else {
                try {
                    ToastUtil.showToastSafely(context,"崩溃啦，请查看DDMS下面的日志！",Toast.LENGTH_LONG);
                } catch (Throwable e1) {
                    GameLogger.logError("SdkCrashHandler",e1);
                }
                GameLogger.logError("SdkCrashHandler", errorTrace, e);
            }

            recordCrash(errorTrace);
        } catch (Exception e2) {
            ExceptionLogger.logException(e2);
        } finally {
            // Runs after every handled path, including the OOM return and any exception caught
            // above.
            try {
                Thread.sleep(2000);
                GCStaticCollector.getInstance().flush();
                ProcessUtil.killProcess(context.getApplicationContext());
            } catch (Exception e3) {
                e3.printStackTrace();
                GameLogger.logDebug("SdkCrashHandler",e3.getMessage());
            }
        }
    }


    /**
     * Stores the crash time first. Traces mentioning "com.nearme" or "com.oppo" also notify
     * UpdateManager and send a running report.
     */
    private void recordCrash(String errorTrace) {
        SharedPrefsHelper.getInstance().putLong("crash_timestamp", System.currentTimeMillis());
        if(errorTrace.contains("com.nearme") || errorTrace.contains("com.oppo")){
            UpdateManager.onSdkCrash();
            TraceStatReporter.getInstance().reportRunning(context);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && errorTrace.contains("SharedPreferencesImpl")) {
            clearSharedPrefs();
        } else {
            // Trace of the count: stored -1 becomes 1, then 2; at 2 the plugins are cleared and 0
            // is stored, so later crashes go 0, 1, 2 and then clear again. That makes every third
            // crash a clearing one.
            int crashCount = SharedPrefsHelper.getInstance().getInt("crash_count");
            GameLogger.logDebug("SdkCrashHandler", " crashCount = " + crashCount);
            // 连续第三次崩溃时清理插件并重新计数
            if (-1 == crashCount) {
                crashCount = 1;
            } else if (2 == crashCount) {
                clearSdkPlugins();
                crashCount = 0;
            } else {
                crashCount++;
            }
            SharedPrefsHelper.getInstance().putInt("crash_count", crashCount);
            // The "PluginCrash" report mark is set only on this branch, not after the
            // SharedPreferencesImpl cleanup.
            DLogExtension.INSTANCE.markReportWhenNextInitial(this.context, "PluginCrash");
        }
    }

    /**
     * Saving Integer.MIN_VALUE as the plugin update version comes before deleting every entry
     * under the private "plugins" directory. A null listing, which occurs for a non-directory or
     * an I/O error, deletes nothing.
     */
    private void clearSdkPlugins() {
        GameLogger.logDebug("SdkCrashHandler", " cleanSdkPlugin().");
        PluginFrameworkVersionSpUtils.getInstance(this.context).saveUpdateVersion(ScreenUtil.PLUGIN_KEY, Integer.MIN_VALUE);
        File sdkDir = this.context.getDir("plugins", Context.MODE_PRIVATE);
        if (sdkDir.exists()) {
            File[] files = sdkDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    ResourceUtils.deleteRecursively(file);
                }
            }
        }
    }

    /**
     * The parent of the files directory is the app data directory, so the path resolves to its
     * shared_prefs folder.
     */
    private void clearSharedPrefs() {
        GameLogger.logDebug("SdkCrashHandler", " cleanSpData().");
        try {
            String pkgName = this.context.getApplicationContext().getFilesDir().getParent();
            File[] preFiles = new File(pkgName + "/shared_prefs/").listFiles();
            if (preFiles != null) {
                for (File preFile : preFiles) {
                    // The double negation deletes only non-null files whose names contain
                    // "nearme".
                    if (!(preFile == null || !preFile.getName().contains("nearme"))) {
                        FileUtil.safelyDeleteFile(preFile);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

}
