/*
 * Asks the server whether a payment needs a face scan and combines that answer with a local check
 * of the user center app, giving the caller a single boolean through
 * FaceRecognitionOptionCallback. It also fetches an advertising ID through AdIdUtil and hands it
 * back through ADIDCallback. On every path shown, the callback gets false or an empty string
 * instead of an error or null. When traceId is set, the face-option request carries it as a
 * TRACE_ID header.
 */
package com.nearme.gamecenter.sdk.pay.pcgame.repository

import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.utils.AdIdUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil
import com.nearme.gamecenter.sdk.pay.request.PostFaceRecognitionRequest
import com.oppo.game.sdk.domain.dto.OrderOptionResp

class PCPayRepo(var traceId: String?) {

    private val tag = "PCGAME_PCPayRepo"

    /**
     * 人脸识别鉴权
     */
    fun requestFaceOptions(
        token: String,
        gamePkgName: String,
        payType: Int,
        callback: FaceRecognitionOptionCallback
    ) {
        // The header map is passed with the request; it stays empty when traceId is null, so the
        // request then goes without a TRACE_ID header.
        val headers = HashMap<String, String>()
        traceId?.let {
            headers["TRACE_ID"] = it
        }
        val request = PostFaceRecognitionRequest(token, gamePkgName, payType)
        GcSdkNetBizManager.getInstance().sendDtoBodyRequestWithParams(
            request,
            object : DtoCallback<OrderOptionResp> {
                override fun onDtoResponse(data: OrderOptionResp?) {
                    // A null response body counts the same as the server saying no scan is needed.
                    val isNeedFaceScan = data?.isNeedFaceScan ?: false
                    val supportFaceRec = canDeviceSupportFaceRec()
                    GameLogger.logDebug(
                        tag,
                        "requestFaceOptions() onResponse isNeedFaceScan:$isNeedFaceScan,supportFaceRec:$supportFaceRec"
                    )
                    // Both checks must pass: if the server asks for a scan but the user center
                    // check fails, the result is false, so callers only start a scan the device
                    // can run.
                    if (isNeedFaceScan && supportFaceRec) {
                        callback.onResult(true) // Face recognition is needed
                    } else {
                        callback.onResult(false)
                    }
                }

                // An ignored response is treated as "no face scan"; its code and msg are only
                // dropped, not passed on.
                override fun onDtoIgnore(code: String?, msg: String?) {
                    GameLogger.logDebug(tag, "requestFaceOptions() onDtoIgnore")
                    callback.onResult(false)
                }
            }, headers
        )
    }

    /**
     * 判断手机是否支持人脸识别
     */
    private fun canDeviceSupportFaceRec(): Boolean {
        // The version is checked first, so the face-support query runs only when the installed
        // user center passes the version check.
        val supportFaceByVersion = isUserCenterVersionSupported()
        if (supportFaceByVersion) {
            val supportFaceByUserCenter = isUserCenterSupportFaceRec()
            if (supportFaceByUserCenter) {
                return true
            }
        }
        return false
    }

    /**
     * 判断用户中心版本是否支持人脸识别
     */
    private fun isUserCenterVersionSupported(): Boolean {
        // Both numeric thresholds go to UserCenterUtil as given; how they are compared to the
        // installed version is decided there.
        return UserCenterUtil.isVersionSupported(
            SdkUtil.getApplicationContext(),
            82400,
            8240000
        )
    }

    /**
     * 判断用户中心是否支持人脸识别
     */
    private fun isUserCenterSupportFaceRec(): Boolean {
        return UserCenterUtil.isSupportFaceRecognition(SdkUtil.getApplicationContext())
    }

    /**
     * 获取Adid
     */
    fun getAdid(callback: ADIDCallback) {
        AdIdUtil.getAdid(
            SdkUtil.getApplicationContext(),
            object : ResultCallback<String, Exception> {
                override fun onSuccess(data: String?) {
                    GameLogger.logDebug(tag, "getAdid() onSuccess data:$data")
                    // A null ADID becomes an empty string, so the callback always gets a non-null
                    // value.
                    callback.onResult(data ?: "")
                }

                // The exception is neither logged nor passed on, so callers cannot tell a failure
                // from a successful empty result.
                override fun onFailure(e: Exception?) {
                    GameLogger.logDebug(tag, "getAdid() onDtoIgnore")
                    callback.onResult("")
                }
            })
    }

    interface FaceRecognitionOptionCallback {
        fun onResult(isNeedFaceScan: Boolean) //true:需要且支持人脸识别
    }

    interface ADIDCallback {
        fun onResult(adid: String)
    }
}
