/*
 * Checks a risk-control second verification by validating inputs, sending one request through the
 * shared network manager and answering through one callback. Empty event, token or ticket fails at
 * once with no network call. Otherwise only the token is URL-encoded, and ticket and tel pass
 * unchanged.
 */
package com.nearme.gamecenter.sdk.framework.risk

import android.text.TextUtils
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.oppo.game.sdk.domain.dto.risk.RiskCaptchaCheckDto
import com.syterex.network.internal.NetWorkError
import java.net.URLEncoder

/**
 * @des  风控repository
 */
class RiskCheckRepository {

    /**
     * 用户二次验证校验
     * [token] 进行url转码
     * [ticket] 不进行url转码
     */
    fun doRiskCheck(
        event: String, token: String?, ticket: String?,
        tel: String?,
        callback: IDataCallback<RiskCaptchaCheckDto, String>){
        if (TextUtils.isEmpty(event)) {
            callback.onFailed("event is empty")
            return
        }
        if (TextUtils.isEmpty(token)) {
            callback.onFailed("token is empty")
            return
        }
        if (TextUtils.isEmpty(ticket)) {
            callback.onFailed("tick is empty")
            return
        }
        // token is known to be non-empty here, so encode never gets null; for example "a+b"
        // becomes "a%2Bb".
        val request = RiskCaptchaCheckRequest(event, URLEncoder.encode(token,"UTF-8"), ticket, tel)
        GcSdkNetBizManager.getInstance().sendRequest(request, object : NetWorkEngineListener<RiskCaptchaCheckDto> {
            override fun onResponse(res: RiskCaptchaCheckDto?) {
                // A null body counts as failure, so onSuccess only ever receives a non-null dto.
                if (res == null) {
                    callback.onFailed("t is null")
                    return
                }
                callback.onSuccess(res)
            }

            override fun onErrorResponse(netWorkError: NetWorkError?) {
                callback.onFailed("net err,${netWorkError?.message}")
            }
        })
    }
}
