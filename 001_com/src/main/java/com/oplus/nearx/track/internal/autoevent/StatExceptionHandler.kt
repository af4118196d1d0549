/*
 * Wires crash reporting into tracking when init runs. It installs a global ExceptionAdapter that
 * turns each recorded ExceptionEntity into JSON and sends it as an app-crash preset event through
 * the TrackApi of that entity's module. If the app-level TrackApi has no exception process, it
 * gets a default one that accepts every exception. A separate process, registered on a collector
 * for a fixed module id, keeps only exceptions whose stack mentions the tracking package.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.ExceptionAdapter
import com.oplus.nearx.track.IExceptionProcess
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackExceptionCollector
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.db.ExceptionEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import o_com.oplus.nearx.visulization_assist.KvProperties
import org.json.JSONObject

/**
 * Description: 异常事件处理类
 *
 */
object StatExceptionHandler {

    internal fun init() {
        //注册异常事件回调
        ExceptionAdapter.setExceptionAdapter(object : ExceptionAdapter() {
            override fun recordException(entity: ExceptionEntity): Boolean {
                // The entity's moduleId picks which TrackApi instance receives the crash event.
                val trackApi = TrackApi.getInstance(entity.moduleId)
                val data = JSONObject()
                TrackParseUtil.convertToJsonByTrackField(entity, data)
                trackApi.track(
                    "\$preset_event",
                    "\$app_crash",
                    data
                )
                logger.d("TrackCrash", "recordException----->${entity.exception}")
                // Returns true whatever track did, so a failed send still counts as recorded.
                return true
            }
        })

        //应用实例未设置异常处理时，设置默认的异常处理
        val trackApp = TrackApi.getInstanceForApp()
        // With no app instance, the safe calls do nothing; an existing process is never replaced.
        if (trackApp?.exceptionProcess == null) {
            trackApp?.exceptionProcess = object : IExceptionProcess {
                override fun getKvProperties(): KvProperties? {
                    return null
                }

                override fun getModuleVersion(): String {
                    return PhoneMsgUtil.versionCode.toString()
                }

                override fun filter(t: Thread?, e: Throwable?): Boolean {
                    return true
                }

            }
        }

        //NearxTrack module
        TrackExceptionCollector.get(GlobalConfigHelper.context, 30388L)
            .setExceptionProcess(object : IExceptionProcess {

                override fun getKvProperties(): KvProperties? {
                    return null
                }

                override fun getModuleVersion(): String {
                    return "3.4.24.4"
                }

                /**
                 * 只处理堆栈信息中包含本SDK包名的异常
                 */
                override fun filter(t: Thread, e: Throwable): Boolean {
                    // Returns false when the stack text lacks the package name, e.g. a host app's
                    // own crash.
                    return getStackMsg(e).contains("com.oplus.nearx.track")
                }
            })
    }
}
