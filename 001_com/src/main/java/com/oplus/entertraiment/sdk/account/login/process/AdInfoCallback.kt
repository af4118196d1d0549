/*
 * Handles the ad-info network response. The JSON body is parsed into an AdResDto, and only a code
 * of "200" with a non-empty picture URL leads to a statistics report and then onGetAdInfo(true,
 * url) on the optional dismiss callback. A network error only writes a log line and never reaches
 * the callback.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oppo.game.sdk.domain.dto.ad.AdResDto
import com.syterex.network.internal.NetWorkError

class AdInfoCallback(private val callback: LoginProcessInterface.DismissCallback?) : NetWorkEngineListener<String?> {
    override fun onResponse(result: String?) {
        parseAdResponse(result)
    }

    override fun onErrorResponse(netWorkError: NetWorkError) {
        GameLogger.logInfo("LoginProcess", *arrayOf<Any>("saveNotifyMessenger"))
    }

    private fun parseAdResponse(result: String?) {
        // fastjson's parseObject turns the raw string into the DTO, and the null check below
        // covers a body that yields no object.
        val dto = JSON.parseObject(result, AdResDto::class.java)
        if (dto != null && "200" == dto.code) {
            val adPicUrl = dto.getAdPicUrl()
            if (TextUtils.isEmpty(adPicUrl)) {
                return
            }
            // The report is sent before the callback, and only once a usable URL is known.
            StatHelper.reportWithProcess(SdkUtil.getSdkContext(), "100152", "5214", null, false, null, null, false, 4)
            if (callback != null) {
                callback.onGetAdInfo(true, adPicUrl!!)
            }
        }
    }
}
