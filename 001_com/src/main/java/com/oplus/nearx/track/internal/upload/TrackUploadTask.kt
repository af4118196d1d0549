/*
 * Uploads stored tracking events for one app id in batches of up to 100 and deletes them once the
 * server accepts them. run picks the primary host for the data type, checks the upload switch and
 * the host setup, loads stdId and then calls upload. upload reads rows from the DAO starting at
 * dataIndex, decrypts each one and turns it into JSON, and posts the JSON array. It tries the
 * primary host first and falls back to the backup domain. After each accepted batch it deletes the
 * rows, moves dataIndex forward, may send balance statistics and resets record counts. dataIndex
 * and uploadTryCount are fields that keep their values from one batch, and one call, to the next.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * uploadType and dataType default to the timing and business values, and trackEventDao defaults to
 * the app's track data DAO; eventNetType is only used to pick the entity class.
 */
class TrackUploadTask(private val appId: Long, private val uploadType: Int = UploadType.TIMING.value(), private val dataType: Int = DataType.BIZ.value(),
                      eventNetType: EventNetType, private val trackEventDao: TrackEventDao =
                              TrackApi.getInstance(appId).getTrackDbManager().getTrackDataDao(), private val remoteConfigManager: IRemoteConfig) {


    /**
     * Resolved when the task is built, so TrackApi.getInstance(appId) is called even when the
     * balance switch is off.
     */
    private val balanceManager: TrackBalanceManager = TrackApi.getInstance(appId).getTrackBalanceManager()


    /**
     * 当前上传的数据起始索引
     */
    private var dataIndex: Long = 0

    /**
     * Chosen from the net type and upload type and passed to every query, so the DAO reads rows of
     * this entity class.
     */
    private val classType: Class<out ITrackEvent> = TrackEventUtils.getEventClazz(eventNetType.value(), uploadType)

    /**
     * Counts failed sends in a row; it is reset to 0 when upload starts and after every accepted
     * batch.
     */
    private var uploadTryCount: Int = 0

    /**
     * Lazy, so the request object is created only when the first batch is sent.
     */
    private val trackUploadRequest by lazy {
        TrackUploadRequest(appId)
    }

    /**
     * 请求的uploadHost
     */
    private var uploadHost: String = ""

    companion object {
        private const val TAG = "UploadTask"
        /**
         * Batch size for each query; a batch smaller than this ends the upload loop.
         */
        const val QUERY_DATA_LIMIT = 100
        /**
         * Number of failed sends in a row after which upload stops and leaves the rows stored.
         */
        private const val UPLOAD_TRY_COUNT_MAX = 3
    }

    /**
     * The host is chosen before the enable check, but nothing is sent while enableUploadTrack is
     * false.
     */
    fun run() {
        uploadHost = if (dataType == DataType.BIZ.value())
            remoteConfigManager.getBziUploadHost()
        else
            remoteConfigManager.getTechUploadHost()
        if (!remoteConfigManager.enableUploadTrack()) {
            logger.d(TAG, "appId[$appId] dataType[$dataType] enableUploadTrack is false")
            return
        }
        // When neither the primary nor the backup host is set, a global config update is requested
        // and this run ends, so a later run can use the new hosts.
        if (uploadHost.isBlank() && backupHost.isBlank()) {
            logger.e("TrackUpload", "appId[$appId] dataType[$dataType] backupHost is null or blank")
            RemoteGlobalConfigManager.checkUpdate()
            return
        }
        // stdId is loaded synchronously if it is still null, before any event is packed or sent.
        checkStdId()
        upload()
    }

    internal fun checkStdId() {
        if (GlobalConfigHelper.apkBuildInfo.stdId == null) {
            GlobalConfigHelper.apkBuildInfo.getStdIdSync()
        }
    }

    /**
     * Read from RemoteGlobalConfigManager on every access, not cached, so a changed backup domain
     * takes effect on the next use.
     */
    private val backupHost: String
        get() = if (dataType == DataType.BIZ.value()) {
            RemoteGlobalConfigManager.bizBackupDomain
        } else {
            RemoteGlobalConfigManager.techBackUpDomain
        }


    /**
     * Returns at most QUERY_DATA_LIMIT rows of this dataType from the classType table, starting at
     * dataIndex.
     */
    private fun queryTrackEventList(): List<ITrackEvent>? {
        return trackEventDao.queryEvent(dataIndex, QUERY_DATA_LIMIT,
                dataType, 1, classType)
    }


    /**
     * Counts as removed only when the DAO reports at least one deleted row.
     */
    private fun removeTrackEventList(list: List<ITrackEvent>): Boolean {
        val removeSuccess = trackEventDao.removeEvent(list) > 0
        logger.d("TrackUpload", "appId[$appId] removeTrackEventList removeSuccess=$removeSuccess")
        return removeSuccess
    }


    /**
     * Sends each uploaded event's eventTime to the balance manager in one pooled BalanceEvent, and
     * only while the remote balance switch is on.
     */
    private fun updateBalanceUploadNum(list: List<ITrackEvent>, uploadType: Int) {
        if (remoteConfigManager.getBalanceSwitch()) {
            val event = BalanceEvent.obtainEvent()
            event.uploadType = uploadType
            val uploadSuccessList = ArrayList<Long>()
            for (item in list) {
                uploadSuccessList.add(item.eventTime)
            }
            event.uploadSuccessList = uploadSuccessList
            balanceManager.commit(event)
        }
    }

    /**
     * 上传数据
     */
    internal fun upload() {
        uploadTryCount = 0
        while (uploadTryCount < UPLOAD_TRY_COUNT_MAX) {
            val list = queryTrackEventList()
            if (list.isNullOrEmpty()) {
                logger.d("UploadTask", "埋点数据库为空")
                break
            }
            // On failure dataIndex does not change, so the same batch is queried and sent again;
            // after three failures in a row the loop ends.
            if (!sendUploadRequest(list)) {
                uploadTryCount++
                logger.d("TrackUpload", "appId[$appId] dataIndex[$dataIndex] uploadTryCount[$uploadTryCount] " +
                        "upload fail, and go on to upload")
                continue
            }
            uploadTryCount = 0
            // dataIndex moves forward even if the delete below fails, so this task does not send
            // those rows again.
            dataIndex = list.last()._id + 1
            if (removeTrackEventList(list)) {
                // Balance statistics are skipped for tech data and when no row was deleted.
                if (dataType != DataType.TECH.value()) {
                    updateBalanceUploadNum(list, uploadType)
                }
            }
            // 清除 recordCount
            TrackApi.getInstance(appId).getRecordCountManager().recordCountHelper.
                    resetRecordCountWithType(appId, dataType, uploadType)

            // A full batch of 100 leads to another query; a batch of 37 means the table is
            // drained, so the loop stops.
            if (list.size < QUERY_DATA_LIMIT) {
                logger.d("TrackUpload", "appId[$appId] upload success, but size less than $QUERY_DATA_LIMIT, upload end!")
                break
            }
        }
    }


    /**
     * Events that fail to decrypt or convert are skipped, so the array can be shorter than
     * listData or even empty; postTime only reaches events whose body has head_switch.
     */
    internal fun packUploadTrackData(postTime: Long, listData: List<ITrackEvent>): JSONArray {
        val array = JSONArray()
        for (item in listData) {

            val trackData = decryptTrackData(item)
            if (trackData.isNullOrEmpty()) {
                continue
            }

            try {
                val trackJson = convertToJSONObject(trackData, postTime)
                if (trackJson != null)
                    array.put(trackJson)
            } catch (e: Exception) {
                logger.e(TAG, getStackMsg(e))
            }

        }
        return array
    }


    /**
     * Decrypts with the app secret and the row's own encryptType; the elapsed-time log is for
     * timing only.
     */
    internal fun decryptTrackData(item: ITrackEvent): String? {
        val realTime = SystemClock.elapsedRealtime()
        val decryptData: String? = AESUtils.decryptAESCTRNoPadding(item.data, TrackApi.getInstance(appId).getAppSecret(), item.encryptType)
        logger.d("TrackUpload", "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] event data do AES Decode spends time=" +
                "${SystemClock.elapsedRealtime() - realTime}")
        if (decryptData.isNullOrEmpty()) {
            logger.d("TrackUpload", "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] decryptData is null}")
        }
        return decryptData
    }

    /**
     * A non-empty $event_access in the body is always removed from the body, and copied into head
     * only when head has none. A head_switch in the body rebuilds head with postTime and is then
     * removed. When head or body is missing, the JSON is returned unchanged. Text that is not
     * valid JSON gives null.
     */
    internal fun convertToJSONObject(trackData: String, postTime: Long): JSONObject? {
        return runCatching {
            val dataJson = JSONObject(trackData)
            val head = dataJson.optJSONObject("head")
            val body = dataJson.optJSONObject("body")
            if (head != null && body != null) {
                //event_access字段，有的在head中，有的在body中，统一处理
                val eventAccessFromBody = body.optString("\$event_access")
                val eventAccessLength = eventAccessFromBody.length

                if (eventAccessLength > 0) {
                    body.remove("\$event_access")
                }

                if (!head.has("\$event_access") && eventAccessFromBody.isNotEmpty()) {
                    head.put("\$event_access", eventAccessFromBody)
                }

                if (body.has("head_switch")) {
                    val headSwitch = body.optLong("head_switch")
                    TrackParseUtil.buildUploadHeadJson(appId, head, postTime, headSwitch)
                    body.remove("head_switch")
                }
            }
            logger.d("TrackUpload", "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] dataJson=${TrackEventUtils.getTrackSafeData(dataJson)}")
            return@runCatching dataJson
        }.getOrElse {
            logger.e(TAG, getStackMsg(it))
            null
        }
    }


    private fun sendUploadRequest(list: List<ITrackEvent>): Boolean {
        var isUploadSuccess = false

        //请求服务器时间
        val timeRef = Ref.LongRef()
        timeRef.element =0L
        // postTime stays 0 unless the callback sets the time before packing starts.
        NtpHelper.getTimeSync { time, _ ->
            timeRef.element = time
        }
        // 获取上传数据的packUploadTrackData
        val array = packUploadTrackData(timeRef.element, list)
        val uploadHostRef = Ref.ObjectRef<String>()
        uploadHostRef.element = uploadHost
        val response = Ref.ObjectRef<TrackResponse>()
        // With no primary host, exactly one request goes to the backup domain. Otherwise the
        // primary is tried first, and a failed response is retried once on the backup when that
        // domain is set.
        if (uploadHostRef.element.isBlank()) {
            safeLogWithUrl {
                if (dataType == DataType.BIZ.value()) {
                    logger.d("TrackUpload", "appId=[$appId] bizGlobalDomain is not configured, use bizBackupDomain uploadHost=$backupHost")
                } else {
                    logger.d("TrackUpload", "appId=[$appId] techGlobalDomain is not configured, use techBackupDomain uploadHost=$backupHost")
                }
            }
            uploadHostRef.element = backupHost
            response.element = trackUploadRequest.sendRequest(uploadHostRef.element, array.toString())

        } else {
            response.element = trackUploadRequest.sendRequest(uploadHostRef.element, array.toString())

            if (!response.element.isSuccess) {
                safeLogWithUrl {
                    if (dataType == DataType.BIZ.value()) {
                        logger.d("TrackUpload", "appId=[$appId] bizGlobalDomain uploadHost=$uploadHost request error ${response.element.message}, use bizBackupDomain uploadHost=$backupHost")
                    } else {
                        logger.d("TrackUpload", "appId=[$appId] techGlobalDomain uploadHost=$uploadHost request error =${response.element.message}, use techBackupDomain uploadHost=$backupHost")
                    }
                }
                if (backupHost.isNotBlank()) {
                    uploadHostRef.element = backupHost
                    response.element = trackUploadRequest.sendRequest(uploadHostRef.element, array.toString())
                }
            }
        }

        // 组装最终发出来的结果
        val responseData = String(response.element.body, charset("UTF-8"))
        try {
            isUploadSuccess = response.element.isSuccess && JsonContainer.create(responseData).getInt("code") == 200
        } catch (e: Exception) {
            logger.e(TAG, getStackMsg(e))
        }
        // The summary log holds the batch size and response code; the message and the host
        // actually used are added inside safeLogWithUrl.
        val logRef = Ref.ObjectRef<String>()
        logRef.element = "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}], size=[${list.size}]" +
                ", result=[code:${response.element.code}"
        safeLogWithUrl {
            logRef.element = logRef.element + ", msg:${response.element.message}], uploadHost=[${uploadHostRef.element}]"
        }
        logger.logCore("TrackUpload", logRef.element)

        return isUploadSuccess
    }

}
