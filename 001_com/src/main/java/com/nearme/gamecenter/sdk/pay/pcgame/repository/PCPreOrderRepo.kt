/*
 * Builds a PC pay order request from the pay id, game, account, ad id, ticket number and IP, sends
 * it, and maps the reply into a PCPreOrderBean plus a ResponseInfo for the caller. Only a reply
 * whose code equals "200" can yield a bean. A null body, any other code, or a network error yields
 * a null bean with a ResponseInfo that explains the outcome. Because ResponseInfo has defaults,
 * the callback always receives a non-null info object.
 */
package com.nearme.gamecenter.sdk.pay.pcgame.repository

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer
import com.nearme.gamecenter.sdk.pay.pcgame.model.PCPreOrderBean
import com.nearme.gamecenter.sdk.pay.pcgame.request.CreatePcPayOrderRequest
import com.oppo.game.sdk.domain.dto.PCOrderResultDto
import com.syterex.network.internal.NetWorkError

class PCPreOrderRepo(var traceId: String) {

    private val tag = "PCGAME_PCPreOrderRepo"
    /**
     * This is compared as a string to the DTO code, so any other value, including null, falls to
     * the error branch.
     */
    private val serverResponseSuccess = "200"

    /**
     * 获取预订单信息
     */
    fun requestPreOrderInfo(
        payId: String,
        gameInfoBean: GameInfoBean,
        accountBean: PCGameAccountBean,
        adId: String,
        ticketNo: String,
        ip: String,
        callback: PreOrderCallback
    ) {
        val request = CreatePcPayOrderRequest(
            payId,
            gameInfoBean,
            accountBean,
            adId,
            ticketNo,
            ip
        )

        val headers = HashMap<String, String>()
        headers["TRACE_ID"] = traceId

        GcSdkNetBizManager.getInstance().sendBodyRequest(request, object : NetCallback<PCOrderResultDto> {
            override fun onResponse(data: PCOrderResultDto?) {
                val preOrderRet: PCOrderResultDto? = data
                GameLogger.logDebug(
                    tag,
                    "requestPreOrderInfo().onResponse() -- " + AppInfoSerializer.serialize(preOrderRet)
                )
                // The null check comes first, so the later branches can read code and msg without
                // null handling.
                when {
                    preOrderRet == null -> {
                        // ResponseInfo() takes its defaults here: code "CLIENT_ERROR_CODE_DEFAULT"
                        // and an empty message.
                        callback.onResult(null, ResponseInfo())
                    }

                    preOrderRet.code == serverResponseSuccess -> {
                        // convertDto returns null if the bean constructor throws, so a "200" code
                        // can still arrive with a null bean.
                        val preOrderModel = convertDto(preOrderRet)
                        callback.onResult(
                            preOrderModel,
                            ResponseInfo(
                                preOrderRet.code,
                                preOrderRet.msg
                            )
                        )
                    }
                    else -> {
                        // The server's code and message go to the caller unchanged.
                        callback.onResult(
                            null,
                            ResponseInfo(
                                preOrderRet.code,
                                preOrderRet.msg
                            )
                        )
                    }
                }
            }

            // A network failure gets a fixed client code. The message joins the error code and
            // text: errorCode 504 with message "timeout" gives "[504]timeout", and a null error
            // gives "[null]null".
            override fun onErrorResponse(error: NetWorkError?) {
                callback.onResult(
                    null,
                    ResponseInfo(
                        "CLIENT_ERROR_CODE_NETERROR",
                        "[${error?.errorCode}]${error?.message}"
                    )
                )
            }
        })
    }

    /**
     * Copies five DTO fields one to one; any exception from construction becomes null instead of
     * escaping into the network callback.
     */
    private fun convertDto(dto: PCOrderResultDto?): PCPreOrderBean? {
        if (dto == null) return null
        try {
            return PCPreOrderBean(
                dto.code,
                dto.msg,
                dto.orderId,
                dto.prePayToken,
                dto.attach
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The defaults let the null-response branch build this with no arguments.
     */
    class ResponseInfo(
        val code: String = "CLIENT_ERROR_CODE_DEFAULT",
        val responseMsg: String? = ""
    ) {
        companion object
    }

    /**
     * dto is non-null only when the code was "200" and the conversion succeeded.
     */
    interface PreOrderCallback {
        fun onResult(dto: PCPreOrderBean?, respInfo: ResponseInfo)
    }
}
