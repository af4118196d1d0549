/*
 * Connects the game SDK's union-agent interface to the MSP SDK, forwarding init, payment, account,
 * activity and version calls to SdkAgent, AccountSdk, PaySdk and the ActivityLifeCallBack
 * singleton. The MSP init result and the MSP app version name are cached in companion fields that
 * every caller shares. doMspInit runs SdkAgent.init only while the cached result is -1 or lower,
 * then initializes AccountSdk and sets MspHelper.mspInitialized. doPay parses a JSON request into
 * the matching MSP request type and reports the MSP response code to the caller's callback. Action
 * results are handed to whatever IPluginService ServiceLocator returns.
 */
package com.game.inter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.client.platform.opensdk.pay.PayRequest
import com.game.crash.CrashManager
import com.game.crash.KIT
import com.game.test.TestHostLoadPluginActivity
import com.talmerel.base.bean.GameBizResultBean
import com.talmerel.base.callback.UnionCallback
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.heytap.msp.bean.BizResponse
import com.heytap.msp.bean.MspResult
import com.heytap.msp.bean.Response
import com.heytap.msp.sdk.AccountSdk
import com.heytap.msp.sdk.PaySdk
import com.heytap.msp.sdk.SdkAgent
import com.heytap.msp.sdk.base.BaseSdkAgent
import com.heytap.msp.sdk.base.common.log.MspLog
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.heytap.msp.sdk.base.common.util.JsonUtil
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack
import com.heytap.msp.sdk.common.utils.SdkUtil
import com.heytap.msp.sdk.test.MspEnvSwitcher
import com.nearme.game.sdk.common.config.Constants
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.CloudConfigHolder
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.enviroment.Environment
import com.nearme.gamecenter.sdk.framework.interactive.IPluginService
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper
import com.nearme.gamecenter.sdk.framework.msp.MspHelper
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil as FrameworkSdkUtil
import com.oplus.pay.opensdk.model.PreOrderParameters

class MspSdkImpl : IMspUnionAgentInterface {

    override fun getAppDownGuideStatus(): String {
        // Concatenating with an empty string turns the status into its decimal text, so a status
        // of -1 yields "-1".
        return "" + BaseSdkAgent.sAppDownGuideStatus.toInt()
    }

    override fun isInstallAppCustom(context: Context?): Boolean {
        return SdkUtil.isInstallAppCustom(context)
    }

    override fun isMspDownLoadingStatus(errorCode: Int): Boolean {
        // Both conditions must hold: code 20509 with a status of -1 returns false.
        return errorCode == 20509 && BaseSdkAgent.sAppDownGuideStatus != -1
    }

    override fun doMspInit(context: Context?): Boolean {
        SdkLogger.log(TAG, "")
        val application = CloudConfigHolder.getApplication(context)
        // If no Application is found, the lifecycle callbacks are not registered.
        application?.registerActivityLifecycleCallbacks(ActivityLifeCallBack.getInstance())
        // Any SDK environment other than 0 switches MSP to environment 1
        val mspEnv = if (Constants.ENV == 0) 0 else 1
        SdkLogger.log(TAG, "" + mspEnv)
        MspEnvSwitcher.setupEnv(mspEnv)
        val startTimestamp = SystemClock.elapsedRealtime()
        // Only a cached value of -1 or lower triggers SdkAgent.init, so a non-negative result from
        // an earlier call stops init from running twice, while a negative result lets the next
        // call retry.
        var initResult = sMspInitResult
        if (initResult <= -1) {
            initResult = doMspSdkInit(context, null)
        }
        // Logs how many milliseconds the init check took, measured on the elapsedRealtime clock.
        SdkLogger.log(TAG, "" + (SystemClock.elapsedRealtime() - startTimestamp))
        AccountSdk.init(context, false)
        StatHelper.reportFlag(context, "", "5008", "" + initResult, true)
        // Zero counts as success here and in the return value below, so the flag and the result
        // always agree.
        MspHelper.mspInitialized = initResult >= 0
        return initResult >= 0
    }

    /**
     * Stores the SdkAgent.init return value in sMspInitResult before returning it, which is what
     * lets doMspInit skip later inits. The optional callback receives the MspResult code and its
     * text, and the crash listener is added whatever the init returned.
     */
    fun doMspSdkInit(context: Context?, callback: UnionCallback<Int, String?>?): Int {
        sMspInitResult = SdkAgent.init(context, { response: Response ->
            GameLogger.logInfo(TAG, "onResult:$response")
            MspLog.i(TAG, "onResult:$response")
        }, { result: MspResult ->
            callback?.onResult(result.code, result.toString())
            GameLogger.logInfo(TAG, "onResult:$result")
            MspLog.i(TAG, result.toString())
        })
        addMspCrashListener(context)
        return sMspInitResult
    }

    private fun addMspCrashListener(context: Context?) {
        SdkAgent.addMspProcessCrashListener(context, KIT.MSP_CORE.process, CrashManager)
    }

    override fun hasMspPayInit(): Boolean {
        return Environment.isPlugin()
    }

    override fun doPay(payTraceId: String, requestStr: String, isPreOrder: Boolean, order: String?, callback: UnionCallback<Int, Boolean>?) {
        PayBuzHelper.printPayTraceLog(payTraceId, TAG, "联运plugin模式 doPay... orderId:$order$isPreOrder")
        try {
            if (isPreOrder) {
                val c = JSON.parseObject<PreOrderParameters>(requestStr, PreOrderParameters::class.java)
                // The !! throws if parsing gives null, and the catch below turns that into the
                // failure callback.
                PaySdk.payPreOrder(c!!, { bizResponse: BizResponse<*> ->
                    PayBuzHelper.printPayTraceLog(payTraceId, TAG, "通过MSP发起支付返回结果:")
                    PayBuzHelper.printPayTraceLog(payTraceId, TAG, "bizResponse = " + JsonUtil.beanToJson(bizResponse))
                    // The callback's second value is true only for response code 0; for example,
                    // code 1 reports (1, false).
                    callback?.onResult(bizResponse.code, bizResponse.code == 0)
                })
            } else {
                val c = JSON.parseObject<PayRequest>(requestStr, PayRequest::class.java)
                PaySdk.pay(c!!, { bizResponse: BizResponse<*> ->
                    PayBuzHelper.printPayTraceLog(payTraceId, TAG, "通过MSP发起支付返回结果:")
                    PayBuzHelper.printPayTraceLog(payTraceId, TAG, "bizResponse = " + JsonUtil.beanToJson(bizResponse))
                    callback?.onResult(bizResponse.code, bizResponse.code == 0)
                })
            }
        } catch (e: Throwable) {
            // Any exception thrown while parsing or starting the payment is reported with code
            // 10503 and false.
            callback?.onResult(10503, false)
            PayBuzHelper.printPayTraceErrorLog(payTraceId, TAG, "doPay error,msg:" + e.message)
        }
    }


    override fun doActionResult(requestId: String?, apiResult: ApiResult?) {
        GameLogger.logDebug(TAG, "finish process apiResult " + apiResult?.requestCode)
        // Wraps the ApiResult and hands it to the overload below, so both paths end in the same
        // send.
        doActionResult(requestId, GameBizResultBean(apiResult))
    }

    override fun doActionResult(requestId: String?, gameBizResultBean: GameBizResultBean?) {
        val impl = ServiceLocator.get<IPluginService>(IPluginService::class.java)
        // If ServiceLocator has no IPluginService, the result is dropped without notice.
        impl?.sendResultToClient(gameBizResultBean)
    }

    override fun getMspAppVersionName(): String {
        GameLogger.logDebug(TAG, "getMspAppVersionName")
        if (FrameworkSdkUtil.getApplicationContext() == null) {
            // Without an application context this returns the literal "null" and caches nothing,
            // so a later call can still look the version up.
            return "null"
        }
        // A failed lookup caches the text "null", which is not empty, so it is never looked up
        // again. An empty lookup result stays uncached and is retried on the next call.
        if (TextUtils.isEmpty(mspVersionName)) {
            var mspVersion = "null"
            try {
                mspVersion = AppUtils.getMspAppVersionName(FrameworkSdkUtil.getApplicationContext())
            } catch (e: Exception) {
            }

            mspVersionName = mspVersion
        }
        // The cache has been set to a non-null value by this point, so the empty-string fallback
        // only guards the type.
        return mspVersionName ?: ""
    }

    override fun setCurrentActivity2Msp(activity: Activity?) {
        // Writes to the same ActivityLifeCallBack singleton that getTopCurrentActivity reads from.
        ActivityLifeCallBack.getInstance().setGcActivity(activity)
    }

    override fun getTopCurrentActivity(): Activity? {
        return ActivityLifeCallBack.getInstance().activity
    }

    override fun getTestPluginActivityUrl(): String {
        return TestHostLoadPluginActivity::class.java.name
    }

    override fun isCanReqToken(currentCode: Int): Boolean {
        // Only codes 20503 and 20004 allow a token request; every other code returns false.
        return currentCode == 20503 || currentCode == 20004
    }

    companion object {
        @JvmStatic
        var instance: MspSdkImpl = MspSdkImpl()
        private val TAG = "MspSdkImpl"
        /**
         * -1 means init has not run yet. doMspInit treats any value of -1 or lower as not
         * initialized.
         */
        private var sMspInitResult = -1
        /**
         * Stays null until getMspAppVersionName first runs with an application context.
         */
        private var mspVersionName: String? = null

    }

}
