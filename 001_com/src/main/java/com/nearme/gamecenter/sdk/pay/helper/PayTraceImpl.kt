/*
 * Records one PayTraceBean per payment in a concurrent map keyed by trace id, and remembers the
 * most recently started one. startPayTrace creates the bean. The update methods fill in order,
 * partner, result and SDK response data on the bean found by id, and endPayTrace drops it. Updates
 * for an unknown or ended id are silently ignored.
 */
package com.nearme.gamecenter.sdk.pay.helper

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.base.logger.SdkLogger
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.AppUtil
import com.nearme.gamecenter.sdk.pay.manager.PayManager
import java.util.concurrent.ConcurrentHashMap

class PayTraceImpl : IPayTrace {

    private val _tag = "PayTraceImpl"

    /**
     * Order-type codes that defaultOrderType assigns to each new bean.
     */
    private val _guPreOrder = 1
    private val _cpPreOrder = 0
    private val _noPreOrder = 2
    /**
     * Start and end are synchronized, but lookups and updates read the map without that lock, so
     * the concurrent map is what guards those reads.
     */
    private val payTraceCache: MutableMap<String, PayTraceBean> = ConcurrentHashMap()
    /**
     * Holds the bean from the latest startPayTrace call and is returned by getLastPayTraceBean.
     */
    private var _lastPayTrace: PayTraceBean? = null

    /**
     * 开始跟踪payInfo
     * @param traceId 跟踪ID
     * @return 跟踪ID
     */
    @Synchronized
    override fun startPayTrace(
        traceId: String?,
        payInfo: PayInfoInner?,
        payType: Int,
        cpPackageName: String?,
        accountId: String?
    ): String? {
        // Null and empty ids both map to the key "", so such starts share one entry. Starting an
        // id again replaces its earlier bean in the map.
        val id = if (traceId.isNullOrEmpty()) "" else traceId
        val payTrace = PayTraceBean(id, payInfo, payType, defaultOrderType(payInfo), cpPackageName, accountId)
        payTraceCache[id] = payTrace
        _lastPayTrace = payTrace
        return id
    }

    /**
     * Returns 2 when the pre-order pay model is off. Otherwise it returns 1 if payTicket is null
     * or empty and 0 if it holds a value; for example, payTicket "t1" gives 0.
     */
    private fun defaultOrderType(payInfo : PayInfoInner?):Int{
        if (!PayManager.isPreOrderPayModel(AppUtil.getSdkContext(), true)){
            return _noPreOrder
        }
        val payTicket = payInfo?.payTicket
        return if (payTicket.isNullOrEmpty()){
            _guPreOrder
        }else{
            _cpPreOrder
        }
    }


    /**
     * 结束某个支付跟踪
     * @param traceId 跟踪ID
     */
    @Synchronized
    override fun endPayTrace(traceId: String?) {
        // Null or empty ids return without touching the map or the last trace.
        if (traceId.isNullOrEmpty()) {
            return
        }
        val removed = payTraceCache.remove(traceId)
        // Cleared only when traceId is the most recently started trace.
        if (removed != null && removed === _lastPayTrace) {
            _lastPayTrace = null
        }
    }

    /**
     * 根据跟踪ID获取对应的支付trace对象
     * @param traceId 跟踪ID
     * @return PayTraceBean 支付跟踪对象
     */
    override fun findTraceBean(traceId: String?): PayTraceBean? {
        traceId ?: return null
        return payTraceCache[traceId!!]
    }


    /**
     * 更新gcOrderId和isPreOrder
     */
    override fun updatePayOrderInfo(traceId: String?, gcOrder: String?, isPreOrder: Boolean?) {
        SdkLogger.logInfo(_tag, "[$traceId]updatePayOrderInfo() gcOrder:$gcOrder,isPreOrder:$isPreOrder")
        // Nothing is set when no bean is registered under traceId.
        findTraceBean(traceId)?.apply {
            setGCOrderId(gcOrder)
            setIsPreOrder(isPreOrder)
        }
    }

    override fun updatePartnerId(traceId: String?, partnerId: String?) {
        SdkLogger.logInfo(_tag, "[$traceId]updatePartnerId() partnerId:$partnerId")
        findTraceBean(traceId)?.apply {
            setPartnerId(partnerId)
        }
    }

    override fun getMspAppVersion(): String? {
        // Returns null when no IPay service is registered; otherwise it delegates to that
        // service's getter.
        val pay = ServiceLocator.getService<IPay>(IPay::class.java)
        return pay?.getMspAppVersion()
    }

    override fun getPayAppVersion(): String? {
        val iPay = ServiceLocator.getService<IPay>(IPay::class.java)
        return iPay?.getPayAppVersion()
    }

    /**
     * 更新支付返回结果
     */
    override fun updatePayResult(traceId: String?, payResultCode: String?, payResultMsg: String?, payResultChannel: String?) {
        SdkLogger.logInfo(
            _tag,
            "[$traceId]updatePayResult() payResultCode:$payResultCode,payResultMsg:$payResultMsg,payResultChannel:$payResultChannel"
        )
        findTraceBean(traceId)?.apply {
            setPayResult(payResultCode, payResultMsg, payResultChannel)
        }
    }
    
    /**
     * sdk返回状态
     */
    override fun updateSDKResponse(traceId: String?, sdkPayRespCode: String?, sdkPayRespMsg: String?) {
        SdkLogger.logInfo(
            _tag,
            "[$traceId]updatePayResult() sdkPayRespCode:$sdkPayRespCode,sdkPayRespMsg:$sdkPayRespMsg"
        )
        findTraceBean(traceId)?.apply {
            setSdkPayResponse(sdkPayRespCode, sdkPayRespMsg)
        }
    }

    /**
     * Null before any start, or after the latest trace has been ended.
     */
    override fun getLastPayTraceBean(): PayTraceBean?{
        return _lastPayTrace;
    }

}
