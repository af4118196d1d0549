/*
 * Schedules a delayed order-status query after a payment and reports what it finds. Tasks are
 * stored per cpOrder in a companion map by addCheckResultRunnable. checkPayResult then looks a
 * task up, attaches an optional token-pay runnable and posts the task on a main-thread handler
 * after delayCheckTime. init is expected to run first, registering the singleton with EventBus and
 * loading the delay from the switch config. When the query answers, the task reports statistics,
 * possibly invokes the result callback with 1001, runs the attached runnable, drops receivers and
 * callbacks, and removes itself from both the handler and the map.
 */
package com.nearme.gamecenter.sdk.pay.component.helper

import android.os.Handler
import android.text.TextUtils
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.ResultCallback as BaseCallback
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.eventbus.IEventBusScript
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.nearme.gamecenter.sdk.framework.network.request.impl.GetWarnWhiteListRequest as WarnWhiteListRequest
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity
import com.nearme.gamecenter.sdk.pay.component.receiver.TokenPayReceiver
import com.oppo.game.sdk.domain.dto.OrderStatusDto
import com.oppo.game.sdk.domain.dto.SdkSwitchDto
import com.oppo.game.sdk.domain.dto.pay.PayWarnResponse
import com.syterex.network.internal.NetWorkError

/**
 * 支付结果主动查询。
 *
 * 按 cpOrder 登记查询任务，延迟 delayCheckTime 后查询订单状态，并回调结果。
 */
class PayResultHelper : IEventBusScript {

    /**
     * Created lazily by the first checkPayResult; until then cancelPayResult finds it null and
     * removes nothing.
     */
    private var handler: Handler? = null

    /**
     * Either event unregisters the singleton, so further events arrive only after init registers
     * it again; only "real_pay_success" shows the warning toast.
     */
    override fun subscript(o: Any?) {
        // 真实支付成功后提示一次，并取消订阅
        if ("real_pay_success" == o) {
            showTips()
            EventBus.getInstance().unregister(this)
        }
        if ("real_pay_success_auto_renew" == o) {
            EventBus.getInstance().unregister(this)
        }
    }

    /**
     * Requests the warn list for the current game package and shows a toast only when the flag is
     * set and the content is non-empty.
     */
    private fun showTips() {
        val netManager = GcSdkNetBizManager.getInstance()
        netManager.sendRequest(
            WarnWhiteListRequest(ScreenUtil.getGamePkgName()),
            object : NetWorkEngineListener<PayWarnResponse?> {
                override fun onResponse(o: PayWarnResponse?) {
                    handleWarnResponse(o)
                }

                private fun handleWarnResponse(obj: PayWarnResponse?) {
                    if (obj != null && obj.isWarnFlag && !TextUtils.isEmpty(obj.warnContent)) {
                        ToastUtil.showToast(ScreenUtil.getAppContext(), obj.warnContent)
                    }
                }

                // Request errors are dropped, so a failed lookup shows nothing.
                override fun onErrorResponse(netWorkError: NetWorkError) {}
            },
        )
    }

    /**
     * 取消支付结果核对
     */
    fun cancelPayResult(checkResultTask: CheckResultRunnable) {
        GameLogger.logDebug(TAG, "cancelPayResult")
        // Only removes a post that is still pending; a task that has already started keeps
        // running.
        handler?.removeCallbacks(checkResultTask)
    }

    /**
     * 核对支付结果。
     */
    fun checkPayResult(checkResultTask: CheckResultRunnable) {
        GameLogger.logDebug(TAG, "checkPayResult:")
        // 首次使用时创建 Handler，之后复用
        val h = handler ?: MainThreadHandler()
        handler = h
        // A negative delay skips the post entirely, yet the task stays in the map; for example -1
        // from the switch config disables the check, while 0 runs it on the next loop pass.
        if (delayCheckTime >= 0) {
            h.postDelayed(checkResultTask, delayCheckTime)
        }
    }

    /**
     * mCpOrder is the map key used for cleanup, while gcOrder is the order actually queried and
     * the key for the token receiver.
     */
    class CheckResultRunnable(
        private val traceId: String,
        var mCpOrder: String?,
        private val gcOrder: String?,
        private val resultCallback: ResultCallback?,
    ) : Runnable {
        private var wxPayRunnable: TokenPayReceiver.PayResultRunnable? = null

        override fun run() {
            GameLogger.logInfo(
                TAG,
                "[$traceId]CheckResultRunnable::run cpOrder:$mCpOrder,gcOrder:$gcOrder",
            )
            val pi = ServiceLocator.get<PayInterface>(PayInterface::class.java)
            // Without a PayInterface the task returns with no cleanup, so its map entry, receiver
            // and pay callback stay registered.
            if (pi == null) {
                return
            }
            // A check event is reported before the query so the attempt is recorded even if no
            // response ever comes.
            StatHelper.reportBizEvent(
                BizEventStatisticsConstants.PAY_RESULT_EVENT_CHECK_PAY_RESULT,
                traceId,
                null,
                null,
                "0",
                "gcOrder = $gcOrder",
                true,
            )
            GameLogger.logDebugObjects(TAG, "mCpOrder = $mCpOrder, gcOrder = $gcOrder")
            pi.doGetPayResult(
                gcOrder,
                object : BaseCallback<OrderStatusDto, String> {
                    override fun onSuccess(`object`: OrderStatusDto) {
                        handleSuccess(`object`)
                    }

                    override fun onFailure(failMsg: String?) {
                        handleFailed(failMsg)
                    }

                    private fun handleSuccess(orderStatusDto: OrderStatusDto) {
                        val s = "[$traceId]onSuccess：" + orderStatusDto.code + "+" + orderStatusDto.status
                        GameLogger.logDebug(TAG, s)
                        // Success needs code "200" and status 1 together; for example, code "200"
                        // with status 0 is not a success, so neither the callback nor the attached
                        // runnable fires.
                        val success = TextUtils.equals(orderStatusDto.code, "200") && orderStatusDto.status == 1
                        if (success) {
                            resultCallback?.onSuccess(1001, orderStatusDto.msg)
                        }
                        val map = HashMap<String, String>()
                        map["code"] = orderStatusDto.code

                        map["msg"] = orderStatusDto.msg

                        StatHelper.reportBizEvent(
                            BizEventStatisticsConstants.PAY_RESULT_EVENT_PAY_RESULT_RESPONSE,
                            traceId,
                            map,
                            null,
                            orderStatusDto.status.toString(),
                            orderStatusDto.msg,
                            true,
                        )
                        // On a confirmed success the attached runnable runs with its error code
                        // forced to 1001; on a non-success status it does not run at all, whereas
                        // handleFailed runs it unchanged.
                        val runnable = if (success) {
                            wxPayRunnable

                        } else {
                            null
                        }
                        if (runnable != null) {
                            // If response is null, no code is set but the runnable still runs.
                            runnable.response?.mErrorCode = 1001
                            runnable.run()
                        }
                        // Both outcomes clean up the same way: the token receiver is removed by
                        // gcOrder and the pay callback by cpOrder.
                        BasePayActivity.removeTokenReceiver(gcOrder)
                        BasePayActivity.removePayCallback(mCpOrder)
                        // Removes any pending post of this exact task; the next call also drops
                        // the map entry for mCpOrder.
                        getInstance().cancelPayResult(this@CheckResultRunnable)
                        cancelPayResult(mCpOrder)
                    }

                    private fun handleFailed(failMsg: String?) {
                        GameLogger.logDebug(TAG, "[$traceId]onFailed：$failMsg")

                        val map = HashMap<String, String>()
                        map["code"] = "-1"
                        if (failMsg != null) {
                            map["msg"] = failMsg
                        }
                        StatHelper.reportBizEvent(
                            BizEventStatisticsConstants.PAY_RESULT_EVENT_PAY_RESULT_RESPONSE,
                            traceId,
                            map,
                            null,
                            "-1",
                            failMsg,
                            false,
                        )
                        // On a query failure the attached runnable runs with its response left as
                        // it is.
                        wxPayRunnable?.run()
                        BasePayActivity.removeTokenReceiver(gcOrder)
                        BasePayActivity.removePayCallback(mCpOrder)
                        getInstance().cancelPayResult(this@CheckResultRunnable)
                        cancelPayResult(mCpOrder)
                    }
                },
                false,
            )
        }

        fun setWxPay(wxPayRunnable: TokenPayReceiver.PayResultRunnable?) {
            this.wxPayRunnable = wxPayRunnable
        }
    }

    companion object {
        const val TAG = "PayResultHelper"

        /**
         * The single shared instance holds the handler and the EventBus subscription.
         */
        private val instance = PayResultHelper()

        fun getInstance(): PayResultHelper {
            return instance
        }

        /**
         * Delay in milliseconds before the query; it defaults to 3000 and init may replace it.
         */
        private var delayCheckTime = 3000L

        fun setDelayCheckTime(delayCheckTime: Long) {
            PayResultHelper.delayCheckTime = delayCheckTime
        }

        fun getDelayCheckTime(): Long {
            return delayCheckTime
        }
        // 按 cpOrder 存放的支付结果查询任务
        private val checkResultTaskMap = HashMap<String, CheckResultRunnable>()

        /**
         * 初始化
         */
        fun init() {
            EventBus.getInstance().register(getInstance())
            val pi: PreloadInterface? = ServiceLocator.get(PreloadInterface::class.java)
            val sdkSwitchDto: SdkSwitchDto? = pi?.getSdkSwitchDto()

            // The server value is used only when both the preload service and its switch dto
            // exist; for example, a dto value of 5000 gives a 5000 ms delay, while a missing dto
            // keeps the current value (3000 by default).
            val checkOrderDelayTime = if (pi != null && sdkSwitchDto != null) {
                sdkSwitchDto.checkOrderDelayTime
            } else {
                getDelayCheckTime()
            }
            setDelayCheckTime(checkOrderDelayTime)
        }

        /**
         * 添加支付查询任务。
         *
         * @param cpOrder    订单号
         * @param gcOrder    订单号
         */
        fun addCheckResultRunnable(traceId: String, cpOrder: String, gcOrder: String?, resultCallback: ResultCallback?) {
            GameLogger.logDebugObjects(TAG, "addCheckResultRunnable() cpOrder:$cpOrder, order:$gcOrder")
            // An empty cpOrder is never stored, so a later checkPayResult for it schedules
            // nothing.
            if (TextUtils.isEmpty(cpOrder)) {
                return
            }
            val task = CheckResultRunnable(traceId, cpOrder, gcOrder, resultCallback)
            // Adding the same cpOrder again replaces the stored task; an earlier task that was
            // already posted stays on the handler and can no longer be cancelled through the map.
            checkResultTaskMap[cpOrder] = task
        }

        /**
         * 开始支付结果查询。
         *
         * @param order 订单号
         */
        fun checkPayResult(order: String?, wxPayRunnable: TokenPayReceiver.PayResultRunnable?) {
            // A null or unknown order yields no task, so nothing is scheduled and the given
            // runnable is neither attached nor run.
            val checkResultRunnable = checkResultTaskMap[order]
            GameLogger.logDebug(TAG, "checkPayResult() checkResultRunnable = $checkResultRunnable")
            if (checkResultRunnable != null) {
                // Attached before posting so run can already see it when the delay expires.
                checkResultRunnable.setWxPay(wxPayRunnable)
                getInstance().checkPayResult(checkResultRunnable)
            }
        }

        /**
         * 取消支付结果查询。
         *
         * @param order 订单号
         */
        fun cancelPayResult(order: String?) {
            GameLogger.logDebug(TAG, "cancelPayResult() order:$order")
            // A null order is ignored; otherwise the entry is removed even if it was never
            // scheduled.
            if (order != null) {
                val checkResultRunnable = checkResultTaskMap[order]
                if (checkResultRunnable != null) {
                    getInstance().cancelPayResult(checkResultRunnable)
                }
                checkResultTaskMap.remove(order)
            }
        }
    }
}
