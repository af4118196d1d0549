/*
 * Watches a BaseActivity's lifecycle and, once it pauses, reports a key stat event if the game is
 * still in the foreground. On pause, one MainThreadHandler runs a first foreground check 3000 ms
 * later. If that check passes, it schedules a second check 10000 ms after that. The second check
 * reports the event, tagged by the monitored activity's class. onDestroy clears the handler, so
 * pending checks stop with the activity.
 */
package com.nearme.gamecenter.sdk.operation.verify.presenter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndLimitPlayActivity
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedActivity

/**
 * 反沉迷监控器，监听检测限玩页面打开(关闭)应用短时间的用户，好做上报，
 */
class AIndMonitor(private val activity: BaseActivity) : LifecycleObserver {

    /**
     * This single handler holds every delayed check, so one removeCallbacksAndMessages call in
     * onDestroy cancels them all.
     */
    private val handler = MainThreadHandler()

    init {
        GameLogger.logInfo("init", activity.toString())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        GameLogger.logInfo(TAG, "onCreate")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

        val topActivityName = ActivityUtils.getTopActivityName(activity)
        GameLogger.logInfo(TAG, "onResume,$topActivityName")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        doAIntMonitor()
    }

    private fun doAIntMonitor() {
        GameLogger.logInfo(TAG, "doAIntMonitor")
        // The timing is 3000 ms plus 10000 ms, so a report fires about 13 s after pause, and only
        // when both foreground checks pass.
        handler.postDelayed({
            postFirstDelayCheck(10000L)
        }, 3000L)
    }

    /**
     * 游戏仍在前台时，延迟后再次检查并上报
     */
    private fun postFirstDelayCheck(DELAY_10_SECONDS: Long) {
        if (gameIsForeground()) {
            GameLogger.logInfo(TAG, "doAIntMonitor first delay true")
            handler.postDelayed({
                uploadIfGameForeground()
            }, DELAY_10_SECONDS)
        } else {
            GameLogger.logInfo(TAG, "doAIntMonitor first delay false")
        }
    }

    /**
     * 上报
     */
    private fun uploadIfGameForeground() {
        uploadAIndData()
    }

    /**
     * 游戏在前台时上报反沉迷统计事件
     */
    private fun uploadAIndData() {
        if (gameIsForeground()) {
            GameLogger.logInfo(TAG, "onPause ,isGameActivityForeground :true")
            val map: MutableMap<String, String> = HashMap()
            // The type is taken from the monitored activity: a RealNameVerifiedActivity gives "1",
            // an AIndLimitPlayActivity gives "0".
            map["type"] = indType(activity)//0：反沉迷 ；1 实名认证
            StatKeyEventUtil.onKeyEvent(
                activity,
                "10007",
                "2040002",
                map
            )
        } else {
            GameLogger.logInfo(TAG, "onPause ,isGameActivityForeground :false")
        }
    }

    /**
     * 获取不同类型，0：反沉迷 ；1 实名认证
     */
    private fun indType(activity: Activity) = when {
        activity is RealNameVerifiedActivity -> "1"
        activity is AIndLimitPlayActivity -> "0"
        else -> "unknown"
    }

    private fun gameIsForeground(): Boolean {
        return ActivityUtils.isGameForeground(activity)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Passing null removes all pending runnables, so no check or report runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        GameLogger.logInfo(TAG, "onDestroy")
    }

    companion object {
        private const val TAG = "AIndMonitor"
    }

}
