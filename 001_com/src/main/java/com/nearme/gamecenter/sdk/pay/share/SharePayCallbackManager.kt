package com.nearme.gamecenter.sdk.pay.share

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.pay.share.helper.ShareDialogHelper

/**
 * The game's callbacks of shared payments, keyed by pay id. A share page ends by dispatching one
 * result for its pay id: the callback gets it (onSuccess for code 1001, onFailed otherwise) and is
 * then forgotten, so each request is answered once.
 */
object SharePayCallbackManager {

    private const val TAG = "PayShare_SharePayCallbackManager"

    private val callbacks = HashMap<String, ResultCallback>()

    fun addCallback(payId: String?, callback: ResultCallback?) {
        if (payId == null || callback == null) return
        synchronized(callbacks) { callbacks[payId] = callback }
    }

    fun removeCallback(payId: String?): ResultCallback? = synchronized(callbacks) { callbacks.remove(payId) }

    /** Delivers [result] to the callback of its pay id; returns false if none was waiting. */
    fun dispatch(result: ShareDialogHelper.Result): Boolean {
        val callback = removeCallback(result.payId)
        GameLogger.logDebug(TAG, "dispatch $result, hasCallback = ${callback != null}")
        callback ?: return false
        if (result.code == ShareDialogHelper.CODE_SUCCESS) {
            callback.onSuccess(result.code, result.msg)
        } else {
            callback.onFailed(result.code, result.msg)
        }
        return true
    }
}
