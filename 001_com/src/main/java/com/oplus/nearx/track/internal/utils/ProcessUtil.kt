/*
 * Resolves and caches the name of the current process and derives values from it. getProcessName
 * tries several sources in turn, stops at the first non-empty one, and stores the result in a
 * volatile field so later calls skip the lookups. isMainProcess and getProcessFlag both build on
 * that cached name. Each source swallows its own failure so the chain can fall through to the
 * next.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

import java.io.BufferedReader
import java.io.FileReader

import o_com.heytap.common.util.ConversionUtils

internal object ProcessUtil {

    /**
     * Computed once on first access; the main process is the one whose name equals the package
     * name.
     */
    private val mainProcess by lazy {
        return@lazy GlobalConfigHelper.getContext().packageName == getProcessName()
    }

    fun isMainProcess(): Boolean = mainProcess

    private fun getCurrentProcessName(): String {
        var currentProcessName: String = GlobalConfigHelper.getContext().packageName
        try {
            val pid = android.os.Process.myPid()
            val manager =
                GlobalConfigHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Scans the running processes for our pid; if none matches or the call throws, the
            // package name set above is returned.
            for (runningAppProcessInfo in manager.runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    currentProcessName = runningAppProcessInfo.processName
                    break
                }
            }
        } catch (e: Throwable) {
            // keep the package name as fallback
        }

        return currentProcessName
    }

    fun getProcessFlag(): String {
        var flag = getProcessName()
        try {
            // Takes the part after the first colon and turns any remaining colons into
            // underscores, so com.app:push:remote gives push_remote; with no colon (index -1) or a
            // leading colon, the full name is kept.
            val idx = ConversionUtils.intValue(flag.indexOf(":"))
            if (idx > 0) {
                flag = flag.substring(idx + 1).replace(":".toRegex(), "_")
            }
            return flag
        } catch (e: Throwable) {
        }

        return flag
    }

    @Volatile
    private var sProcessName = ""

    fun getProcessName(): String {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName
        }
        // Fallbacks run in this order: the Application API, ActivityThread reflection, the /proc
        // cmdline file, then running processes, which in turn fall back to the package name.
        sProcessName = getProcessNameByApplication() ?: ""
        if (TextUtils.isEmpty(sProcessName)) {
            sProcessName = getProcessNameByActivityThread()
        }
        if (TextUtils.isEmpty(sProcessName)) {
            sProcessName = getProcessNameByCmd()
        }
        if (TextUtils.isEmpty(sProcessName)) {
            var ps = getCurrentProcessName()
            getLogger().d("TrackExt", "get ProcessName by runningAppProcesses is " + ps)
            sProcessName = ps
        }
        return sProcessName
    }

    private fun getProcessNameByApplication(): String? {
        // Application.getProcessName exists only from API 28 (P), so older devices return null
        // here and use the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = Application.getProcessName()
            if (null != processName) {
                getLogger().d("TrackExt", "ProcessName get by Application is $processName")
                return processName
            }

        }
        return null
    }

    private fun getProcessNameByActivityThread(): String {
        var ps: String = try {
            Class
                .forName("android.app.ActivityThread", false, Application::class.java.classLoader)
                .getDeclaredMethod("currentProcessName")
                .apply {
                    isAccessible = true
                }
                .invoke(null) as? String ?: ""
        } catch (t: Throwable) {
            ""
        }
        if (ps.isEmpty()) {
            getLogger().d("TrackExt", "ProcessName get by Cmd is $ps")
        }
        return ps
    }

    private fun getProcessNameByCmd(): String {
        var br: BufferedReader? = null
        var ps = ""
        try {
            br = BufferedReader(
                FileReader("/proc/${android.os.Process.myPid()}/cmdline")
            )
            ps = br.readLine()
            if (!TextUtils.isEmpty(ps)) {
                // The cmdline file separates arguments with NUL characters; trimming every char up
                // to a space strips them from both ends.
                ps = ps.trim { it <= ' ' }
            }
        } catch (e: Exception) {
        } finally {
            try {
                br?.close()
            } catch (e: Exception) {
            }
        }
        if (ps.isEmpty()) {
            getLogger().d("TrackExt", "ProcessName get by Cmd is $ps")
        }
        return ps
    }
}
