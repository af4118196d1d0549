/*
 * Holds at most one pending scan request. registerCallback stores it, and each notify or publish
 * method goes through answer, which clears the request and replies through its handler. A second
 * registration made before any result replaces the first, which then never gets a reply.
 */
package com.nearme.gamecenter.sdk.framework.pcgame

import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler

/**
 * Answers the game's QR-scan request (PC login or PC payment) once the scan flow ends: the
 * request is registered when the scan screen opens, and the first result published answers it
 * (1001 on success, 1010 otherwise, with the result's message).
 */
object QRScannerCallbackMgr {

    private const val TAG = "QRScannerCallbackMgr"
    private const val CODE_SUCCESS = 1001
    private const val CODE_FAILED = 1010
    private const val PARAM_ERROR = "parameter error"

    enum class ScannerBuzType { None, PCGameLogin, PCGamePay }

    /**
     * code is "0" for the results of a flow and "-1" for a cancel; answer reads neither code nor
     * buzType, except that buzType appears in the warning log.
     */
    class ScannerResult @JvmOverloads constructor(
        val buzType: ScannerBuzType,
        val code: String,
        val message: String?,
        val success: Boolean = false
    ) {
        companion object {
            @JvmStatic
            fun success(buzType: ScannerBuzType) = ScannerResult(buzType, "0", null, true)

            @JvmStatic
            @JvmOverloads
            fun failed(buzType: ScannerBuzType, message: String? = null) = ScannerResult(buzType, "0", message)

            @JvmStatic
            fun failedWithMessage(buzType: ScannerBuzType, message: String?) = failed(buzType, message)

            /**
             * A cancel has no flow type and success is false, so publish answers it with 1010 and
             * the message "canceled".
             */
            @JvmStatic
            fun canceled() = ScannerResult(ScannerBuzType.None, "-1", "canceled")

            /** A failure of this flow: with no reason given, the parameters were wrong. */
            @JvmStatic
            @JvmOverloads
            fun of(buzType: ScannerBuzType, message: String? = null) =
                ScannerResult(buzType, "0", message ?: PARAM_ERROR)
        }
    }

    class CallbackData(val request: ApiRequest, val resultHandler: ResultHandler?)

    /**
     * Volatile makes a value written on one thread visible to reads on any other.
     */
    @Volatile
    private var pending: CallbackData? = null

    val instance: QRScannerCallbackMgr
        get() = this

    fun registerCallback(data: CallbackData) {
        pending = data
    }

    /**
     * notifySuccess always replies 1001, and notifyFailure and notifyFailed always reply 1010,
     * whatever the result's flag; only notifyResult and publish follow the flag.
     */
    fun notifySuccess(result: ScannerResult) = answer(result, true)

    fun notifyFailure(result: ScannerResult) = answer(result, false)

    fun notifyFailed(result: ScannerResult) = answer(result, false)

    fun notifyResult(result: ScannerResult) = answer(result, result.success)

    fun publish(result: ScannerResult) = answer(result, result.success)

    private fun answer(result: ScannerResult, success: Boolean) {
        // With nothing pending, the result is dropped after a warning.
        val data = pending ?: run {
            GameLogger.logWarn(TAG, "no pending request for ${result.buzType}")
            return
        }
        // The request is cleared before the reply, so a second result for the same request finds
        // nothing pending.
        pending = null
        val apiResult = ApiResult()
        apiResult.requestCode = data.request.requestCode
        apiResult.seq = data.request.seq
        // For example, publish(ScannerResult.success(PCGameLogin)) gives 1001 with a null message,
        // and publish(ScannerResult.of(PCGamePay)) gives 1010 with "parameter error".
        apiResult.resultCode = if (success) CODE_SUCCESS else CODE_FAILED
        apiResult.resultMsg = result.message
        // With a null handler, the request is still cleared but no reply is sent.
        data.resultHandler?.sendResult(apiResult)
    }
}
