/*
 * Builds one balance report from three locally stored completeness lists and posts it for a single
 * app ID, falling back from the per-app host to a global backup host. run reads both hosts into
 * fields that dealUpload later uses, so the fields are only meaningful after run has set them.
 * upload checks the consent and process gates, reads the three lists from the DAO and builds the
 * JSON body. After a confirmed upload it deletes the lists that were sent and records an NTP-based
 * upload time.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.upload.request.BalanceUploadRequest
import com.oplus.nearx.track.internal.utils.BalanceUtils
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONObject

/**
 * Runs as a Runnable, so each run re-reads the hosts before uploading.
 */
class BalanceUploadTask(val appId: Long,
                        private val balanceEventDao: BalanceEventDao,
                        private val remoteConfigManager: IRemoteConfig,
                        private val balanceUploadRequest: BalanceUploadRequest) : Runnable {

    /**
     * Written by run and read by dealUpload to choose the request target; empty means not
     * configured.
     */
    private var uploadHost: String = ""
    private var backUploadHost = ""
    override fun run() {
        uploadHost = remoteConfigManager.bziUploadHost
        // The backup host comes from the global config rather than this app's remote config, so
        // every app shares the same fallback.
        backUploadHost = RemoteGlobalConfigManager.bizBackupDomain
        // The task stops only when both hosts are blank; a single configured host is enough to try
        // an upload.
        if (uploadHost.isBlank() && backUploadHost.isBlank()) {
            logger.e("TrackBalance", "appId[$appId] uploadHost and " +
                    "backUploadHost is blank")
            return
        }
        upload()
    }

    private fun upload() {
        if (!GlobalConfigHelper.isCtaOpen()) {
            logger.d("TrackBalance", "appId[$appId] isCtaOpen(): false")
            return
        }

        if (!GlobalConfigHelper.enableTrackInCurrentProcess) {
            logger.d("TrackBalance", "upload: appId[$appId] current process isn't upload process")
            return
        }
        // The three queries are separate, so any one of them can be null or empty while the others
        // still hold rows.
        val completeness = balanceEventDao.queryBalanceCompleteness()
        val realtimeCompleteness = balanceEventDao.queryBalanceRealtimeCompleteness()
        val hashCompleteness = balanceEventDao.queryBalanceHashCompleteness()
        if (completeness.isNullOrEmpty() &&
                realtimeCompleteness.isNullOrEmpty() &&
                hashCompleteness.isNullOrEmpty()) {
            logger.e("TrackBalance", "appId[$appId] balance data is null, don't upload")
            return
        }
        // Passes all three lists, including empty or null ones, so one body can carry any mix of
        // them.
        val body: JSONObject = BalanceUtils.listToJson(completeness, realtimeCompleteness,
                hashCompleteness)

        // Local rows are deleted only when dealUpload reports success, so after a failed upload
        // the same lists stay stored for a later run.
        if (dealUpload(appId, body)) {
            balanceEventDao.removeBalance(completeness)
            balanceEventDao.removeBalance(realtimeCompleteness)
            balanceEventDao.removeBalance(hashCompleteness)
            logger.d("TrackBalance", "appId[$appId] balance upload&&clear success\t $body")
            //成功后缓存实时时间
            NtpHelper.getTimeSync { time, _ ->
                TrackApi.getInstance(appId).trackBalanceManager.setLastUploadTime(time)
            }
        }
    }

    private fun dealUpload(appId: Long, body: JSONObject): Boolean {
        // balanceHeadSwitch from this app's remote config is passed to packBalanceHead along with
        // the app ID.
        val head = TrackParseUtil.packBalanceHead(appId,
                remoteConfigManager.balanceHeadSwitch)

        // 请求报文
        val request = JSONObject().apply {
            put("head", head)
            put("body", body)
        }
        var currentUploadHost = uploadHost
        // Example: primary blank and backup "b" sends one request to b. If primary "a" fails and
        // backup is blank, a's failed response is kept. If a fails and b is set, only b's response
        // counts.
        val httpResponse = if (currentUploadHost.isBlank()) {
            safeLogWithUrl {
                logger.d("TrackBalance", "appId=[$appId] globalDomain is not configured, use backUploadHost=$backUploadHost")
            }
            currentUploadHost = backUploadHost
            balanceUploadRequest.sendRequest(currentUploadHost, request.toString())
        } else {
            val httpResp = balanceUploadRequest.sendRequest(currentUploadHost, request.toString())
            if (!httpResp.isSuccess()) {
                safeLogWithUrl {
                    logger.d("TrackBalance", "appId[$appId] balance uploadHost=$uploadHost request error ${httpResp.message}, use backUploadHost=$backUploadHost")
                }
                if (backUploadHost.isNotBlank()) {
                    currentUploadHost = backUploadHost
                    balanceUploadRequest.sendRequest(currentUploadHost, request.toString())
                } else {
                    httpResp
                }
            } else {
                httpResp
            }
        }

        logger.d("TrackBalance", "appId[$appId] balance upload success\t $body")
        logger.d("TrackBalance", "appId[$appId] balance upload data:\n ${TrackEventUtils.getTrackSafeData(request)}")

        // Decoded as UTF-8 whatever the status, so the body can be logged and parsed even for
        // failed requests.
        val responseBodyStr = String(httpResponse.body, Charsets.UTF_8)
        var responseContent = "code=[${httpResponse.code}]"
        safeLogWithUrl {
            responseContent += ", msg=[${httpResponse.message}], body=[$responseBodyStr]"
            responseContent += ", uploadHost = [$currentUploadHost]"
        }

        var ok = false
        try {
            // Both checks must pass. An HTTP success whose JSON code is 500 gives false, and a
            // body that is not JSON throws, is caught, and also leaves false.
            ok = httpResponse.isSuccess() && JsonContainer.create(responseBodyStr).getInt("code") == 200
        } catch (ex: Exception) {
            // 非关键路径异常捕获
            logger.e("TrackBalance", ex.getStackMsg())
        }
        logger.d("TrackBalance", "appId[$appId] balance data upload success:$ok    responseContent:$responseContent")
        return ok
    }


    companion object {
        private const val TAG = "BalanceUploadTask"
    }
}
