/*
 * Works out the name of the current Android process and builds a preferences name from it. The
 * name is resolved lazily, once, from the first non-empty of four sources:
 * Application.getProcessName on API 28 and later, ActivityThread.currentProcessName through
 * reflection, the ActivityManager process list matched by pid, and /proc/<pid>/cmdline.
 * processFlag takes the text after the first colon of that name. prefName joins a fixed base, the
 * suffix and that flag.
 */
package o_com.heytap.common.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import o_com.heytap.common.Logger
import o_com.heytap.common.util.ConversionUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ProcessProperties(
    val context: Context,
    val logger: Logger?,
    appIdSuffix: String
) {

    private val TAG = "properties"
    private val PREF_NET_OKHTTP_BASE = "pref_net_okhttp_v2"

    /**
     * Computed on first access and cached afterwards. For process "app:push:x" and suffix "_a"
     * this gives "pref_net_okhttp_v2_a_push_x". For a name with no colon it gives
     * "pref_net_okhttp_v2_a".
     */
    private val prefNameLazy = lazy {
        if (processFlag != null) "$PREF_NET_OKHTTP_BASE$appIdSuffix" + "_" + processFlag
        else PREF_NET_OKHTTP_BASE + appIdSuffix
    }

    val prefName: String
        get() = prefNameLazy.value

    private val processNameLazy = lazy {
        val processName = resolveProcessName(context)
        logger?.log(TAG, "buildProperties process($processName)")
        processName
    }

    val processName: String?
        get() = processNameLazy.value

    /**
     * Not cached, so the flag is recomputed and logged on every read, including each prefName
     * evaluation.
     */
    val processFlag: String?
        get() {
            val processName = processName
            val index = ConversionUtils.toIntValue(processName?.indexOf(":"))
            var flag: String? = null
            // A flag exists only when the colon comes after the first character. Every further
            // colon in the remainder becomes an underscore.
            if (index > 0) {
                flag = processName!!.substring(index + 1).replace(":".toRegex(), "_")
                logger?.log(TAG, "buildProperties processFlag ($flag)")
            }
            return flag
        }

    /**
     * The cmdline result is returned without the emptiness check, so the name can still be null or
     * empty.
     */
    private fun resolveProcessName(context: Context): String? {
        getProcessNameByApplication().let {
            if (!TextUtils.isEmpty(it)) {
                return it
            }
        }

        getProcessNameByActivityThread().let {
            if (!TextUtils.isEmpty(it)) {
                return it
            }
        }

        getProcessNameByActivityManager(context).let {
            if (!TextUtils.isEmpty(it)) {
                return it
            }
        }

        return getProcessNameByCmdline(context)
    }

    fun getProcessNameByApplication(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            null
        }

    }

    fun getProcessNameByActivityThread(): String? {
        var processName: String? = null
        try {
            // A missing class or method, or a failed invoke, is caught and printed, and null is
            // returned. A non-String result also yields null.
            val declaredMethod = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            ).getDeclaredMethod("currentProcessName")
            declaredMethod.isAccessible = true
            val invoke = declaredMethod.invoke(null)
            if (invoke is String) {
                processName = invoke
            }


        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return processName

    }

    private fun getProcessNameByActivityManager(context: Context): String? {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfoList = am.runningAppProcesses
            if (processInfoList != null) {
                for (aProcess in processInfoList) {
                    // A null process list or any exception yields null.
                    if (aProcess.pid == Process.myPid()) {
                        return aProcess.processName
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return null
    }

    private fun getProcessNameByCmdline(context: Context): String? {
        val mPid = Process.myPid()
        var mCmdLine: String? = null
        var reader: BufferedReader? = null
        try {
            // cmdline stores NUL-separated arguments, so the first line read can carry trailing
            // NUL characters.
            reader = BufferedReader(FileReader("/proc/$mPid/cmdline"))
            mCmdLine = reader.readLine()
            if (!TextUtils.isEmpty(mCmdLine)) {
                val mCmdLineChars = mCmdLine!!.toCharArray()
                var startIndex = 0
                var endIndex = mCmdLineChars.size - 1
                var foundStart = false
                while (startIndex <= endIndex) {
                    val isAsciiControl =
                        mCmdLineChars[if (foundStart) endIndex else startIndex] <= ' '
                    if (foundStart) {
                        if (!isAsciiControl) {
                            break
                        }
                        endIndex--
                    } else if (isAsciiControl) {
                        startIndex++
                    } else {
                        foundStart = true
                    }
                }
                mCmdLine = String(mCmdLineChars, startIndex, endIndex - startIndex + 1)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The reader is still closed by the finally block before this null return takes
            // effect.
            return null
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return mCmdLine
    }




}
