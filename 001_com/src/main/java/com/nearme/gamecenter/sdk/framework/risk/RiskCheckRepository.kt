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
            callback.onFailure("event is empty")
            return
        }
        if (TextUtils.isEmpty(token)) {
            callback.onFailure("token is empty")
            return
        }
        if (TextUtils.isEmpty(ticket)) {
            callback.onFailure("tick is empty")
            return
        }
        val request = RiskCaptchaCheckRequest(event, URLEncoder.encode(token,"UTF-8"), ticket, tel)
        GcSdkNetBizManager.getInstance().sendRequest(request, object : NetWorkEngineListener<RiskCaptchaCheckDto> {
            override fun onResponse(res: RiskCaptchaCheckDto?) {
                if (res == null) {
                    callback.onFailure("t is null")
                    return
                }
                callback.onSuccess(res)
            }

            override fun onErrorResponse(netWorkError: NetWorkError?) {
                callback.onFailure("net err,${netWorkError?.message}")
            }
        })
    }
}
