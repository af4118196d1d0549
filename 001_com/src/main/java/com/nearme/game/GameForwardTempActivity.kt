/*
 * Relays an activity launch through a short-lived plugin activity. addIntent stores the target
 * intent, options and extras in a static cache and returns a key. startTmp launches the plugin
 * host's proxy with that key and this class as the component. Once a foreground check passes,
 * doStartAct takes the entry out of the cache and starts the target from the proxy activity.
 * addIntent must therefore run before startTmp, and each key can be used once. The activity
 * finishes itself right after onStart.
 */
package com.nearme.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import com.nearme.game.sdk.common.util.LongSparseArray
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.plugin.framework.activity.PluginActivity

/**
 * 中转用的空 Activity：先启动本 Activity，再由它启动缓存中的目标 Activity
 */
class GameForwardTempActivity : PluginActivity() {
    companion object TmpActivityHelper {
        /**
         * Process-wide store of pending launches. It is keyed by addIntent's return value, and
         * entries leave it only through getAndClear.
         */
        private val tmpCache = LongSparseArray<ParamsWrapper>()

        fun addIntent(intent: Intent, opt: Bundle?, bundle: Bundle): Long {
            // The key is milliseconds since boot plus one, so it is never 0, which doStartAct
            // treats as missing. Two calls in the same millisecond get the same key.
            val key = SystemClock.elapsedRealtime()
            tmpCache.put(key + 1, ParamsWrapper(intent, opt, bundle))
            return key + 1
        }

        /**
         * The entry is removed whether or not it was found, so a second call with the same key
         * yields null.
         */
        fun getAndClear(key: Long): ParamsWrapper? {
            val ret = tmpCache.get(key)
            tmpCache.remove(key)
            return ret
        }

        fun startTmp(context: Context?, key: Long) {
            GameLogger.logInfo("TmpActivity", "startTmp()")
            if (context == null) {
                GameLogger.logInfo("TmpActivity", "context is null")
                return
            }
            try {
                val intent = Intent()
                intent.putExtra("TmpActivityParams", key)
                intent.setClassName(context.applicationContext, "com.nearme.game.sdk.component.proxy.ProxyActivity")
                intent.putExtra("LAUNCH_COMPONENT", GameForwardTempActivity::class.java.name)
                intent.putExtra("PLUGIN_NAME", ScreenUtil.PLUGIN_NAME)
                intent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", false)
                // A context that is not an activity must start activities with
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // 先把中转 Activity 启动起来
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            GameLogger.logInfo("TmpActivity", "startTmp succ()")
        }
    }

    override fun preOnCreate() {
        GameLogger.logDebug("TmpActivity", "preOnCreate")
        super.preOnCreate()
        this.mProxyActivity.setTheme(android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GameLogger.logDebug("TmpActivity", "onCreate")

        // The target is started only when the check reports true. When it reports false, the
        // cached entry stays in tmpCache.
        ActivityUtils.checkForeground(this, true, 3, 20L, object : ActivityUtils.ForegroundCallback {
            override fun onResult(isForeground: Boolean) {
                GameLogger.logInfo("TmpActivity", "onCreate:isForeground:$isForeground")
                if (isForeground) {
                    doStartAct()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        GameLogger.logDebug("TmpActivity", "onStart")

        setWindow()
        // Posted so that finish runs on the main looper after onStart returns, not inside it.
        Handler(Looper.getMainLooper()).post { finish() }
    }

    private fun setWindow() {
        this.mProxyActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.mProxyActivity.window.statusBarColor = -1
        this.mProxyActivity.window.decorView.systemUiVisibility = 12290
    }

    override fun finish() {
        super.finish()
        GameLogger.logDebug("TmpActivity", "finish")
    }

    // 在 Activity#onCreate 时尝试将对应用于跳转的 Activity 跳出来
    private fun doStartAct() {
        // 0 is the default when the extra is absent, and addIntent never returns it.
        val key = intent.getLongExtra("TmpActivityParams", 0)
        if (key == 0L) {
            GameLogger.logInfo("TmpActivity", "doStartAct:key is 0")
            return
        }
        val params = getAndClear(key)
        if (params == null) {
            GameLogger.logInfo("TmpActivity", "doStartAct:params is null")
            return
        }
        val opt = params.getMspOpt()
        val orIntent = params.getMspIntent()
        if (orIntent == null) {
            GameLogger.logInfo("TmpActivity", "doStartAct:orIntent is null")
            return
        }
        GameLogger.logDebug("TmpActivity", "doStartAct:${orIntent.component?.toShortString()},opt:${opt?.toString()}")
        // On Android O and later the NEW_TASK flag is cleared, so the target is started without
        // that flag from the proxy activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            orIntent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        orIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // Options take precedence. Without them, an orRequestCode of 0 or more, such as 5, selects
        // startActivityForResult. The default of -1 falls back to a plain startActivity.
        val code = params.getMspBundle().getInt("orRequestCode", -1)
        if (opt != null) {
            this.mProxyActivity?.startActivity(orIntent, opt)
        } else if (code > -1) {
            this.mProxyActivity?.startActivityForResult(orIntent, code)
        } else {
            this.mProxyActivity?.startActivity(orIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        GameLogger.logDebug("TmpActivity", "onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        GameLogger.logDebug("TmpActivity", "onDestroy")
    }
}
