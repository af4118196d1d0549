/*
 * Reads the privacy agreement status from the init request parameters and stores it through
 * PrivacyAgreementHelper, all on the calling thread.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.processer.PrivacyAgreementHelper

/**
 * 初始化时获取隐私协议信息
 */
class PrivacyInit :DefaultInitRequest() {
    override fun tag(): String {
        return "PrivacyInit"
    }

    override fun init(pluginContext: Context?, startupContext: Context?, request: ApiRequest?) {
        // A missing context, request or params ends init silently, so no agreement is saved.
        if (pluginContext == null){
            return
        }

        request?: return

        val params = request.params ?: return

        val paramsMap = MapCodec.decode(params)
        // Only a decoded HashMap is read, and any other decoded type is ignored. A missing
        // privacyStatus key passes null to saveAgreement.
        if (paramsMap is HashMap<*, *>) {
            //隐私协议结果
            val privacyStatus = paramsMap["privacyStatus"] as String?
            PrivacyAgreementHelper(pluginContext).saveAgreement(privacyStatus)
        }
    }
}
