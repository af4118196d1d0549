/*
 * Adapts the abstract SDK agent base for a game plugin. A single lazily created instance registers
 * dialog texts and a log output handler in init, shapes outgoing remote requests, and answers
 * requests coming back from the remote side. init must run before processRequest, because
 * processRequest reads the lateinit context that only init assigns. Calls named
 * doMspCallTalmeRelBiz are deserialized and handed to MspCallGamePluginHelper; anything else, or
 * any failure, gets a fixed error response. The listener methods wrap caller listeners so each
 * callback is logged first, and dialog dismissals are posted to the main thread.
 */
package com.game.sdkagent.agent

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.game.helper.ActionTypeHelper
import com.game.helper.MspCallGamePluginHelper
import com.game.log.PluginHLogger
import com.game.sdk.agent.R
import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.TalmeRelResult
import com.talmerel.base.callback.IMspAppDownLoadingDismissListener
import com.talmerel.base.callback.IMspServerDiedListener
import com.heytap.msp.bean.BizRequest
import com.heytap.msp.bean.Request
import com.heytap.msp.bean.Response
import com.heytap.msp.sdk.base.AbstractSdkAgent
import com.heytap.msp.sdk.base.BaseSdkAgent
import com.heytap.msp.sdk.base.common.DialogResourceConfig
import com.heytap.msp.sdk.base.common.log.MspLog
import com.heytap.msp.sdk.base.common.util.JsonUtil
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil

class TalmeRelSdkAgent : AbstractSdkAgent() {

    companion object {
        /**
         * Shared through the companion and assigned only in init; reading it in processRequest
         * before init throws UninitializedPropertyAccessException.
         */
        private lateinit var mContext: Context
        private const val TAG = "TalmeRelSdkAgent"

        /**
         * The instance is created when TalmeRelSdkAgentHolder is first touched, and JVM class
         * initialization makes that creation happen once.
         */
        fun getInstance() = TalmeRelSdkAgentHolder.instance

        private fun onMspServerDied(listener: IMspServerDiedListener?) {
            Log.d(TAG, "onMspServerDied() msp server process is died...")
            listener?.onMspServerDied()
        }

        private fun onDialogDismiss(listener: IMspAppDownLoadingDismissListener?, code: Int) {
            // A new handler is made per dismissal, so the listener runs later on the main thread
            // rather than on the caller's thread.
            val mainThreadHandler = MainThreadHandler()
            mainThreadHandler.post { notifyDialogDismiss(code, listener) }
        }

        private fun notifyDialogDismiss(code: Int, listener: IMspAppDownLoadingDismissListener?) {
            GameLogger.logMessage(TAG, "onDialogDismiss() msp 安装弹框消失... code = $code")
            listener?.onDismiss(code)
        }
    }

    private object TalmeRelSdkAgentHolder {
        val instance = TalmeRelSdkAgent()
    }

    fun init(context: Context) {
        mContext = context
        // The reflective context write runs before the dialog configs are registered on
        // BaseSdkAgent.
        this.setBaseSdkAgentContext(context)
        val title = context.getString(R.string.msp_fusion_app_download_dialog_title)
        val content = context.getString(R.string.msp_fusion_app_download_dialog_content)
        val customContent =
            context.getString(R.string.msp_fusion_app_download_dialog_custom_content)
        val dialogSure = context.getString(R.string.msp_fusion_app_download_dialog_right_button)
        val dialogCancel = context.getString(R.string.msp_fusion_app_download_dialog_left_button)
        // One config object is registered under this agent's bizNo and the two other listed
        // business numbers, so all three show identical dialog text.
        val config = DialogResourceConfig(title, content, customContent, dialogSure, dialogCancel)
        BaseSdkAgent.getInstance().setDialogResourceConfig(bizNo, config)
        BaseSdkAgent.getInstance().setDialogResourceConfig("1000002", config)
        BaseSdkAgent.getInstance().setDialogResourceConfig("1000003", config)

        val packageContext = context.applicationContext
        // 设置日志输出类
        GameLogger.setOutputHandler(
            PluginHLogger(packageContext)
        )
    }

    /**
     * 通过反射把 context 写入 BaseSdkAgent 的 mContext 字段
     */
    private fun setBaseSdkAgentContext(context: Context) {
        // Any reflection failure, such as a missing class or field, is only logged, so init still
        // goes on.
        try {
            val clazz = Class.forName("com.heytap.msp.sdk.base.BaseSdkAgent")
            val instance = BaseSdkAgent.getInstance()
            val mContext = clazz.getDeclaredField("mContext")
            mContext.isAccessible = true
            mContext.set(instance, context)
            Log.d(TAG, "setBaseSdkAgentContext() hook success...")
        } catch (e: Exception) {
            GameLogger.logError(TAG, e)
        }
    }

    override fun getBizNo() = "100005"

    override fun getSdkVersion() = "1.11.19"

    override fun getSdkVersionCode() = 111190

    override fun getOriginAppPackage(): String? = null

    override fun getAppMinVersion(): String {
        return "1.11.00.00"
    }

    override fun getAppMinCode(): Int {
        // ScreenUtil.getRomType() returning 1 selects 2013200; any other value selects 2010300.
        val isHighRomType = ScreenUtil.getRomType() == 1
        val code: Int
        if (isHighRomType) {
            code = 2013200
        } else {
            code = 2010300
        }
        return code
    }

    override fun getModuleMinCode(): Int {
        //目前最低要求的 module 版本Code
        return 401635
    }

    override fun getModuleMinVersion(): String {
        //目前最低要求的 module 版本ver
        return "4.016.35"
    }

    override fun <T : Response> executeLocal(
        request: Request,
        methodName: String,
        responseClz: Class<T>
    ) {
        // Local execution only logs; it does no work and produces no response.
        MspLog.iIgnore(TAG, "executeLocal")
    }

    override fun <T : Response> executeRemote(request: Request, responseClz: Class<T>) {
        MspLog.iIgnore(TAG, "executeRemote")
        super.executeRemote(request, responseClz)
    }

    override fun <T : Any?> getRemoteBizRequest(
        requestBean: T,
        methodName: String?
    ): BizRequest<T>? {
        val ret = super.getRemoteBizRequest(requestBean, methodName)
        //默认开启静默模式
        ret.isSilentMode = true

        // Silent mode is turned off only for doTalmeRelBiz with unionBizCode 3 and one of these
        // action types; every other request stays silent.
        if (TextUtils.equals("doTalmeRelBiz", methodName)) {
            // Assumes every doTalmeRelBiz request carries a GameBizRequestBean; any other type
            // throws ClassCastException here.
            val dataT = requestBean as GameBizRequestBean
            // For example, unionBizCode 3 with a login type turns silent mode off, while
            // unionBizCode 2 with the same login type stays silent.
            if (dataT.unionBizCode == 3 &&
            //满足以下ActionType时关闭静默模式
                (ActionTypeHelper.isFaceScanTestType(dataT) || ActionTypeHelper.isInitType(dataT) ||
                        ActionTypeHelper.isLoginType(dataT) || ActionTypeHelper.isPayType(
                    dataT
                ))
            ) {
                ret.isSilentMode = false
            }
        }
        return ret
    }

    override fun <T : Response?, U : Any?> parseResponse(response: T, sClass: Class<U>): U {
        return super.parseResponse(response, sClass)
    }

    override fun <T : Any?> interceptorRequest(requestBean: T, remote: Boolean) {
        super.interceptorRequest(requestBean, remote)
    }

    override fun <T : Response?> processRequest(request: Request?): T? {
        // A null request throws NullPointerException here, before any response is built.
        val bizRequest = request!!.bizRequest
        var response: Response? = null

        if (bizRequest.methodName == "doMspCallTalmeRelBiz") {
            try {
                // The target class is loaded by the name in methodParamsClass, the JSON params are
                // parsed into it, and the result is cast to TalmeRelResult.
                val aClass = Class.forName(bizRequest.methodParamsClass)
                Log.d(TAG, "processRequest() msp->plugin aClass = $aClass")
                val requestParams = bizRequest.methodParams
                Log.d(TAG, "processRequest() msp->plugin requestParams = $requestParams")
                val talmeRelResult = JsonUtil.jsonToBean(requestParams, aClass) as TalmeRelResult
                Log.d(TAG, "processRequest() msp->plugin talmeRelResult = $talmeRelResult")
                val bean = MspCallGamePluginHelper.doMspCallTalmeRelMsg(mContext, talmeRelResult)
                response = Response.create(0, "成功", bean)
            } catch (e: Exception) {
                Log.e(TAG, "error ${e.message}")
            }
        }
        // Reached for any other method name, or when loading, parsing, casting or the helper
        // threw; every such case returns code 30506.
        if (response == null) {
            response =
                Response.create(30506, "msg from bizClient")
        }

        // Unchecked cast: the caller's T must accept a Response.
        return response as T
    }

    fun addMspServerDiedListener(listener: IMspServerDiedListener?) {
        // Each call passes a new lambda to BaseSdkAgent; with a null listener the wrapper still
        // logs and the safe call skips notification.
        BaseSdkAgent.getInstance().addMSPServerDiedListener {
            onMspServerDied(listener)
        }
    }

    fun registerAppDownloadDialogListener(listener: IMspAppDownLoadingDismissListener?) {
        // it is the dismiss code supplied by BaseSdkAgent, passed on to the listener through the
        // main-thread post.
        BaseSdkAgent.getInstance().registerAppDownloadDialogDismissCallback {
            onDialogDismiss(listener, it)
        }
    }

}
