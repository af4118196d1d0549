/*
 * Passes a share-payment result from the request on to EventBus subscribers. params are decoded
 * with MapCodec, cast to SharePaymentResult and posted, and the request is finished as a success
 * right after posting.
 */
package com.nearme.game.service.processer.impl

import android.content.Context
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.model.biz.SharePaymentResult
import com.nearme.game.service.processer.AbstractProcessor
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler

class SharePaymentResultSyncProcessor(plugin: Context?, proxy: Context?, request: ApiRequest?, resultHandler: ResultHandler?) : AbstractProcessor(plugin, proxy, request, resultHandler) {

    private val TAG = "PayShare_SharePaymentResultSyncProcessor"

    override fun execute() {
        GameLogger.logDebug(TAG, "processRequest()")
        val resultCallbackObj = MapCodec.decode(request.params)
        // Any decoded value that is not a SharePaymentResult, including null, makes this cast
        // throw before anything is posted.
        val shareResultCallback = resultCallbackObj as SharePaymentResult
        GameLogger.logDebug(TAG, shareResultCallback)
        EventBus.getInstance().post(shareResultCallback)
        finishSuccess()
    }

}
