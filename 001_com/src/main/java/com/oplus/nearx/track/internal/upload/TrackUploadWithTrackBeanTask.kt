/*
 * Uploads one TrackBean, trying the upload host first and the backup host second, with up to three
 * attempts. run stops early if the remote switch is off or both hosts are blank, makes sure a
 * StdId exists, then calls upload. Each attempt takes a time from NtpHelper and builds a JSON
 * array from the bean with its head filled in. It then posts the array and counts success only
 * when the response succeeds and the body's code is 200. After a success it commits a balance
 * event keyed by the bean's event time.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger

import java.util.ArrayList

import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

/**
 * 上报任务
 */
class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val uploadHost: String,
    private val backupHost: String,
    private val trackBean: TrackBean,
    private val remoteConfigManager: IRemoteConfig
) {

    /**
     * Bound to appId and reused for every attempt and both hosts.
     */
    private val trackUploadRequest: TrackUploadRequest = TrackUploadRequest(appId)
    /**
     * Counts failed attempts in the current upload loop; reset on entry and after a success.
     */
    private var uploadTryCount = 0
    /**
     * Looked up once at construction from the TrackApi instance for this appId.
     */
    private val balanceManager: TrackBalanceManager =
        TrackApi.getInstance(appId).trackBalanceManager

    fun run() {
        // With the switch off nothing is sent and no retries happen.
        if (!remoteConfigManager.enableUploadTrack()) {
            logger.d(TAG, "appId[$appId] dataType[${trackBean.data_type}] enableUploadTrack is false")
            return
        }

        // Stops only when both hosts are blank; one usable host is enough, since sendUploadRequest
        // uses whichever one is non-blank.
        if (uploadHost.isBlank() && backupHost.isBlank()) {
            logger.e("TrackUpload", "appId[$appId] dataType[${trackBean.data_type}] uploadHost&&backupHost is null or blank")
            return
        }

        // 获取StdId
        checkStdId()

        // 上报
        upload()
    }

    /**
     * 检查StdId，正常情况下该函数应该不会做什么，
     * 它的作用是，防止极端情况下没有获取到StdId时，去阻塞式获取一次。
     */
    internal fun checkStdId() {
        // Does the blocking fetch only while stdId is still null, so in the usual case nothing
        // happens here.
        if (GlobalConfigHelper.getApkBuildInfo().stdId == null) {
            GlobalConfigHelper.getApkBuildInfo().getStdIdSync()
        }
    }

    /**
     *  在上报成功之后，更新一次看板上报量统计
     *  @param bean：待上报的TrackBean
     */
    private fun updateBalanceUploadNum(bean: TrackBean) {
        // Records a single success under the bean's event time; nothing is committed when the
        // balance switch is off.
        if (remoteConfigManager.getBalanceSwitch()) {
            val event = BalanceEvent.obtainEvent()
            event.uploadType = trackBean.upload_type
            val successList = ArrayList<Long>()
            successList.add(bean.event_time)
            event.uploadSuccessList = successList
            balanceManager.commit(event)
        }
    }

    /**
     * 发送上报请求
     * 上报3次失败则跳出循环，不再上报
     */
    internal fun upload() {
        uploadTryCount = 0
        // Three failures take the count 0→1→2→3 and leave the loop with no balance update; each
        // attempt may itself send two requests.
        while (uploadTryCount < UPLOAD_TRY_COUNT_MAX) {
            if (sendUploadRequest(trackBean)) {
                updateBalanceUploadNum(trackBean)
                uploadTryCount = 0
                return
            } else {
                uploadTryCount++
                logger.d("TrackUpload", "appId[$appId] uploadTryCount[$uploadTryCount] upload fail, and go on to upload")
            }
        }
    }

    /**
     * 组装JSONArray格式的上传数据包
     */
    internal fun packUploadTrackData(postTime: Long, trackBean: TrackBean): JSONArray {
        // Holds at most one object; if the conversion throws or returns null, the empty array is
        // still returned and sent.
        val jsonData = JSONArray()
        val trackEventJson = TrackParseUtil.buildTrackEventJson(trackBean, appId).toString()
        try {
            val jsonObject = convertToJSONObject(trackEventJson, postTime)
            if (jsonObject != null) {
                jsonData.put(jsonObject)
            }
        } catch (e: Exception) {
            logger.e(TAG, getStackMsg(e))
        }
        return jsonData
    }

    /**
     * 组装上传数据包（填充共用字段，区分开关）
     */
    internal fun convertToJSONObject(trackData: String, postTime: Long): JSONObject? {
        return try {
            val dataJson = JSONObject(trackData)
            val headJson = dataJson.optJSONObject("head")
            val bodyJson = dataJson.optJSONObject("body")
            val headSwitch: Long
            // The head is filled only when both head and body exist. head_switch falls back to 0
            // when the body has no such key, and dataJson is returned in every non-throwing case.
            if (headJson != null && bodyJson != null) {
                headSwitch = bodyJson.optLong("head_switch")
                TrackParseUtil.buildUploadHeadJson(appId, headJson, postTime, headSwitch)
            }
            logger.d("TrackUpload", "appId=[$appId], dataType=[" + trackBean.data_type + "] dataJson=" + TrackEventUtils.getTrackSafeData(dataJson))
            dataJson
        } catch (t: Throwable) {
            logger.e(TAG, getStackMsg(t))
            null
        }
    }

    /**
     * 发送上报请求
     * @return true-表示上报成功
     */
    private fun sendUploadRequest(bean: TrackBean): Boolean {
        var postTime = 0L
        // If the callback never runs, postTime stays 0 and the head is built with 0.
        NtpHelper.getTimeSync { time, _ -> postTime = time }
        val requestBody = packUploadTrackData(postTime, bean)
        // 发送上报请求，上报失败则使用备用域名进行一次重发
        var response: TrackResponse
        // A blank uploadHost means only the backup is tried. Otherwise the backup gets one resend,
        // and only if the primary failed and backup is non-blank.
        if (uploadHost.isBlank()) {
            response = trackUploadRequest.sendRequest(backupHost, requestBody.toString())
        } else {
            response = trackUploadRequest.sendRequest(uploadHost, requestBody.toString())
            if (!response.isSuccess && !backupHost.isBlank()) {
                response = trackUploadRequest.sendRequest(backupHost, requestBody.toString())
            }
        }
        val responseBody = String(response.body, Charsets.UTF_8)
        var isUploadSuccess = false
        // A successful response alone is not enough; if parsing the body throws, the error is
        // logged and the attempt counts as failed.
        try {
            isUploadSuccess = response.isSuccess
                    && JsonContainer.create(responseBody).getInt("code") == 200
        } catch (e: Exception) {
            logger.e(TAG, getStackMsg(e))
        }

        // LogCore 上报日志打印，包括code, message
        var logResult = "appId=[$appId], trackBean=[$bean], result=[code:${response.code}"
        // The message is added only inside safeLogWithUrl's block, so whether it appears depends
        // on that helper.
        safeLogWithUrl {
            logResult += ", msg: ${response.message}"
        }
        logger.logCore("TrackUpload", logResult)

        return isUploadSuccess
    }

    companion object {
        private const val TAG = "TrackUploadWithTrackBeanTask"
        private const val UPLOAD_TRY_COUNT_MAX = 3    // 上传失败最大重试次数
    }
}
