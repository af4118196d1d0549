/*
 * Routes one incoming API request through a fixed sequence: an optional caller-package update
 * check, interceptors that may rewrite the request's params in place, recording of version details
 * from extendInfo, and finally creation and execution of a Processor from ProcessorFactory. The
 * interceptors run before the processor is created, so the processor is built from the rewritten
 * request. Results reach the caller through the supplied callback or, without one, through the
 * IMspUnionAgentInterface service along with requestId. A shared answered flag lets a failure
 * result go out only when the processor has not already replied.
 */
package com.nearme.game.service.ipc.mainprocess

import android.content.Context
import com.talmerel.base.bean.SdkCommomBean
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.game.service.ResultCode
import com.nearme.game.service.processer.Processor
import com.nearme.game.service.processer.ProcessorFactory
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.plugin.framework.service.PluginService

class GameProcessMsgHandler private constructor() {
    companion object {
        private const val TAG = "GameProcessMsgHandler"

        /**
         * Single shared handler, created on first access under a lock; the private constructor
         * leaves this as the only way to obtain one.
         */
        val msgHandlerInstance: GameProcessMsgHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GameProcessMsgHandler() }
    }

    fun handleMessage(
        requestId: String?,
        request: ApiRequest,
        packageName: String,
        extendInfo: String?,
        resultCallback: ((ApiResult) -> Unit)? = null,
    ) {
        GameLogger.logInfo(TAG, "handleMessage() packageName = $packageName,request:${request}")

        // 检查调用方包更新
        if (!excludePkgUpdate(request)) ScreenUtil.checkPkgUpdate(packageName)

        // 拦截处理
        requestInterceptor(requestId, request, packageName, extendInfo, resultCallback)

        // 记录SDK与插件版本
        doExtendInfo(request.requestCode, extendInfo)

        // 开始执行Processor
        val applicationContext = SdkUtil.getApplicationContext()
        // Set by the result lambda below and read in the catch block, so a request that already
        // got a result is not answered a second time.
        var answered = false
        // With a callback, the result goes only to it; without one, it is forwarded with requestId
        // to the agent service, and nothing is sent if that service lookup yields null.
        val resultHandler = ResultHandler { result ->
            answered = true
            GameLogger.logDebug(TAG, "finish process request ${request.requestCode}")
            if (resultCallback != null) {
                resultCallback(result!!)
            } else {
                ServiceLocator.getService(IMspUnionAgentInterface::class.java)?.doActionResult(requestId, result)
            }
        }
        // The processor receives both the plain application context and the context chosen by
        // proxyService(); a null processor turns the inject and execute steps below into no-ops.
        val processor = ProcessorFactory.getInstance().createProcessor(applicationContext, proxyService(), request, resultHandler)
        doInject(requestId, request, packageName, extendInfo, processor, resultCallback)
        // An error from execute() before any result was sent is answered with a failure (1010).
        try {
            GameLogger.logInfo(TAG, "${processor?.javaClass?.name} execute processRequest()")
            processor?.execute()
        } catch (e: Throwable) {
            GameLogger.logInfo(TAG, "processRequest,err:", e)
            GameLogger.logInfo(TAG, "${processor?.javaClass?.name}-processRequest() error:${e.message}")
            // Example: a processor that calls sendResult and then throws leaves answered true, so
            // only the log lines run.
            if (!answered) resultHandler.sendResult(ApiResult().apply {
                requestCode = request.requestCode
                seq = request.seq
                resultCode = ResultCode.FAILED
                resultMsg = "processRequest occur error: ${e.message}"
            })
        }
    }

    /**
     * 接口请求拦截处理
     */
    private fun requestInterceptor(
        requestId: String?,
        request: ApiRequest,
        packageName: String,
        extendInfo: String?,
        resultCallback: ((ApiResult) -> Unit)?,
    ) {
        val interceptors = listOf(InitInterceptor(), PayInterceptor())
        interceptors.forEach { it ->
            if (it.shouldInterceptor(request)) {
                it.onRequest(request)
            }
        }
    }

    /**
     * 这些请求不需要检查调用方包更新
     */
    private fun excludePkgUpdate(request: ApiRequest): Boolean {
        // Codes 7017 and 40008 return true, so handleMessage skips ScreenUtil.checkPkgUpdate for
        // them; every other code is checked.
        return request.requestCode == 7017 ||
                request.requestCode == 40008
    }

    /**
     * 记录Processor与请求方信息
     */
    private fun doInject(
        requestId: String?,
        request: ApiRequest?,
        packageName: String?,
        extendInfo: String?,
        processor: Processor?,
        resultCallback: ((ApiResult) -> Unit)?,
    ) {
        // Nothing is recorded unless the package name, request and processor are all non-null.
        if (packageName == null) return
        if (request == null) return
        if (processor != null) {
            ProcessorInject.inject(requestId, packageName, extendInfo, processor)
        }
    }


    /**
     * 处理初始化版本信息 当前sdk版本
     */
    private fun doExtendInfo(requestCode: Int, extendInfo: String?) {
        if (extendInfo.isNullOrEmpty()) return
        // Only code 7001 with a non-empty extendInfo reaches the JSON parse; an exception thrown
        // here is not caught in this method and leaves handleMessage before any processor is
        // created.
        if (7001 == requestCode) {
            val commonBean: SdkCommomBean = AltInfoJsonUtil.fromJson(extendInfo, SdkCommomBean::class.java)
            ScreenUtil.setSdkJarVersion(commonBean.sdkJarVersion)
            ScreenUtil.setAssertPluginSoVersion(commonBean.assertPluginSoVersion)
        }
    }

    /**
     * 优先使用插件服务的代理Service作为Context
     */
    private fun proxyService(): Context? {
        val context = SdkUtil.getApplicationContext()
        var proxyContext: Context?
        if (context is PluginService) {
            val service = context.proxyService
            proxyContext = if (service != null) service else context
        } else proxyContext = context
        return proxyContext
    }

    /**
     * 直接向客户端回传结果
     */
    fun sendInvokeResultToClient(requestCode: Int?, resultCode: Int, seq: Long?, resultMsg: String?) {
        // Sends a result outside the processor flow with a null requestId; requestCode and seq
        // keep ApiResult's defaults when passed as null, and any Exception is logged rather than
        // rethrown.
        try {
            val apiResult = ApiResult()
            apiResult.resultCode = resultCode
            if (requestCode != null) {
                apiResult.requestCode = requestCode
            }
            if (seq != null) {
                apiResult.seq = seq
            }
            apiResult.resultMsg = resultMsg
            ServiceLocator.getService(IMspUnionAgentInterface::class.java)?.doActionResult(null, apiResult)
            GameLogger.logDebug(TAG, "sendInvokeResultToClient apiRequest")
        } catch (e: java.lang.Exception) {
            ExceptionLogger.logException(e)
        }
    }
}
