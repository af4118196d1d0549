/*
 * Turns results from the face-scan flow into calls on four abstract hooks that a subclass
 * implements, and tells the caller whether the input was recognised. The plain string
 * close_pay_activity maps to onAccountRisk, and an EventMessage maps by its key to onClose,
 * onShowCustomPop or onSuccess. Anything else returns false without calling a hook.
 */
package com.nearme.gamecenter.sdk.pay.pcgame.repository

import com.nearme.gamecenter.sdk.base.event.EventMessage

abstract class FaceScanResultConverter {

    /**
     * @return 是否成功转化,如果发现非识别的event,可以中断转化
     */
    fun convert(data: Any?): Boolean {
        // 兼容处理风险登录场景
        if (data == "close_pay_activity") {
            onAccountRisk("检测到账号存在高风险")
            return true
        }

        // 处理人脸支付的回传
        if (data !is EventMessage) {
            // Non-EventMessage input other than the risk string returns false, so the caller can
            // stop converting.
            return false
        }
        val eventMsg: EventMessage = data
        val key = eventMsg.key
        when (key) {
            "TAG_CLOSE_ACTION" -> {
                onClose("关闭人脸识别")
                return true
            }
            "TAG_SHOW_CUSTOMER_SERVICE_POP" -> {
                onShowCustomPop()
                return true
            }
            "TAG_TICKET_VERIFY" -> {
                // The event data must be a String ticket number; other data throws
                // ClassCastException.
                onSuccess(eventMsg.data as String)
                return true
            }
            else -> {
                return false
            }
        }
    }

    abstract fun onSuccess(ticketNo: String)

    abstract fun onClose(msg: String)

    abstract fun onAccountRisk(msg: String)

    abstract fun onShowCustomPop()

}
