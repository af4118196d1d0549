/*
 * Runs the face-recognition guide page: it reads a token, a package and a FaceScanBean from the
 * intent, and when the user taps the button it hands a Handler to a registered verify service. A
 * scan that yields a ticket is reported and exchanged over the network for a session ticket. A
 * failed scan is reported, and after the third failure the page gives up. Every outcome reaches
 * the caller through a static map of ResultCallback keyed by the bean's ticket, which must be
 * filled through addResultCallback before the page starts. returnSuccess and returnFailure call
 * that callback, remove it and finish the page, and cancelling by the back key or the back icon
 * also goes through returnFailure.
 */
package com.nearme.gamecenter.sdk.pay.facerecognition

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.nearme.game.sdk.common.config.Constants
import com.nearme.game.sdk.common.model.biz.FaceScanBean
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.entity.FaceRecogVerifyBean
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountFaceVerifyCompatInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.request.impl.FaceScanCountRequest
import com.nearme.gamecenter.sdk.framework.network.request.impl.FaceScanSessionRequest
import com.nearme.gamecenter.sdk.framework.staticstics.network.FaceScanReporter
import com.nearme.gamecenter.sdk.pay.R
import com.heytap.cdo.component.UriRouter
import com.oppo.game.sdk.domain.dto.facescan.FaceScanSessionResp
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketResp
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.env.IEnvConstant
import com.alibaba.fastjson.JSON

/**
 * <b>描   述：</b> 人脸识别<br></br>
 */
class FaceScanActivity : BaseActivity() {

    private lateinit var token: String
    private lateinit var pkg: String
    private lateinit var faceScanBean: FaceScanBean
    private var ivBack: ImageView? = null
    private var tvToFaceRecognition: TextView? = null
    /**
     * Counts the results delivered to the handler, successful or not; it is never reset while the
     * page is open.
     */
    private var faceCount = 0

    /**
     * 人脸识别操作结果回调
     */
    private val handler: Handler = object : Handler() {
        // Receives the verify service's result as a JSON string in the message data; a parse error
        // is treated the same as a result without a ticket.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val result = msg.data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT")
            GameLogger.logInfo(TAG, "VerifyBusiness msg = $result")
            // The count goes up before the check, so the first and second failures leave the page
            // open for another try and the third (count 3) returns code -222.
            faceCount++
            val faceVerifyBean = try {
                JSON.parseObject(result, FaceRecogVerifyBean::class.java)
            } catch (e: Exception) {
                GameLogger.logDebug(TAG, "JSON.parseObject error ${e.message}")
                null
            }
            val ticket = faceVerifyBean?.ticket
            if (!ticket.isNullOrEmpty()) {
                GameLogger.logDebug(TAG, "handleMessage 人脸识别成功 上报并请求ticket交换")
                reportFaceScanResult(true)
                // The scan ticket is sent as the sessionId of the exchange request; only that
                // request's answer ends the page with success.
                requestChangeSessionTicket(ticket)
            } else {
                reportFaceScanResult(false)
                GameLogger.logDebug(TAG, "handleMessage 人脸识别失败 是否重试: " + (faceCount < 3))
                if (faceCount >= 3) {
                    returnFailure("-222", faceVerifyBean?.msg ?: "人脸识别失败", "FaceScanActivity.handler#三次仍未成功，不重试")
                }
            }
        }
    }

    override fun preOnCreate() {
        GameLogger.logDebugFormat(TAG, "preOnCreate")
        super.preOnCreate()
        // Applies a light, no-title theme to mProxyActivity before onCreate inflates the layout.
        mProxyActivity.setTheme(android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GameLogger.logDebugFormat(TAG, "OnCreate")
        super.onCreate(savedInstanceState)
        // Runs before the layout is set; if an extra is missing, returnFailure has already called
        // finish, but the rest of onCreate still runs.
        initArguments()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Large screens (LARGE size bucket or above) and unfolded fold phones get the large guide
        // layout.
        if (FoldScreenUtils.isPad(this) || FoldScreenUtils.isFoldPhoneAndUnFold(this)) {
            setContentView(R.layout.gcsdk_face_recognition_guide_large_layout)
        } else {
            setContentView(R.layout.gcsdk_face_recognition_guide_layout)
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Registers the environment before the button can start verification.
        installEnv()
        tvToFaceRecognition = findViewById<TextView?>(R.id.tv_toFaceRecognition)?.apply {
            setOnClickListener {
                doFaceRecognition()
                FaceScanReporter.reportMiddlePageExpose()
            }
        }
        ivBack = findViewById<ImageView?>(R.id.iv_back)?.apply {
            setOnClickListener { userCancel() }
        }
        FaceScanReporter.reportCpCallDoFace()
    }

    /**
     * 参数 token pkg faceScanBean
     */
    private fun initArguments() {
        try {
            // Any missing extra throws, and the catch below ends the page with a failure whose
            // code is null, so the caller gets 1010. The bean is read first: its ticket finds the
            // caller's callback.
            faceScanBean = intent.getSerializableExtra("PARAM_FACE_BEAN") as? FaceScanBean ?: throw IllegalStateException("PARAM_FACE_BEAN error")
            token = intent.getStringExtra("PARAM_FACE_TOKEN") ?: throw IllegalStateException("PARAM_FACE_TOKEN error")
            pkg = intent.getStringExtra("PARAM_FACE_PACKAGE") ?: throw IllegalStateException("PARAM_FACE_PACKAGE error")
            GameLogger.logDebug(TAG, "initArguments pkg:$pkg faceScanBean$faceScanBean")
        } catch (e: Exception) {
            GameLogger.logError(e.message)
            returnFailure(null, "bundle参数异常","FaceScanActivity#initArguments exception:${e.message}")
        }
    }

    /**
     * 调用人脸识别SDK
     */
    private fun doFaceRecognition() {
        GameLogger.logDebugFormat(TAG, "doFaceRecognition")
        // If no verify service is registered, the call is skipped silently: no result arrives and
        // the page stays open.
        // The verify service reads the key, secret, business id and app id from FaceRecognitionInfo.
        ServiceLocator.getService(IAccountFaceVerifyCompatInterface::class.java)?.startOperateVerify(
            applicationContext,
            token,
            handler
        )
    }

    /**
     * Registers ENV from Constants.ENV, with DEBUG false and RELEASE true, in EnvConstantManager.
     */
    private fun installEnv() {
        GameLogger.logWarn(TAG, "VerifyBusiness Constants.ENV = ${Constants.ENV}")
        EnvConstantManager.getInstance().setInstall(object : IEnvConstant {
            override fun ENV(): Int = Constants.ENV
            override fun DEBUG(): Boolean = false
            override fun RELEASE(): Boolean = true
        })
    }

    override fun onStart() {
        super.onStart()
        GameLogger.logDebugFormat(TAG, "onStart")
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onResume() {
        mAnimActionControl = false
        super.onResume()
        GameLogger.logDebugFormat(TAG, "onResume")
        // The window must draw the system bar backgrounds for the status and navigation bar
        // colours below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //白色状态栏
        window.setStatusBarColor(Color.WHITE)
        //白色导航栏
        window.setNavigationBarColor(Color.WHITE)
        //浅色状态栏文字图标
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Both the back key and the back icon end here; the null code reaches the caller as 1010.
        userCancel()
    }

    private fun userCancel() {
        returnFailure(null,"User cancel", "FaceScanActivity#userCancel")
        FaceScanReporter.reportMiddlePageToScan()
    }

    /** 请求新的 sessionTicket */
    private fun requestChangeSessionTicket(sessionId: String) {
        val faceSessionRequest = FaceScanSessionRequest(
            token, pkg, faceScanBean.ticket, sessionId
        )
        GameLogger.logDebug(TAG, "requestChangeSessionTicket request")
        GcSdkNetBizManager.getInstance().sendDtoBodyRequest(faceSessionRequest, object : DtoCallback<FaceScanSessionResp> {
            override fun onDtoResponse(faceScanSessionResp: FaceScanSessionResp?) {
                GameLogger.logDebug(TAG, "requestChangeSessionTicket#onDtoResponse hasTicket=${!faceScanSessionResp?.sessionTicket.isNullOrEmpty()}")
                val sessionTicket = faceScanSessionResp?.sessionTicket
                // Success needs a non-empty sessionTicket; otherwise the response's code is passed
                // on, and becomes 1010 if it is null or not a number.
                if (!sessionTicket.isNullOrEmpty()) {
                    // 接口请求成功
                    returnSuccess(sessionTicket)
                } else {
                    returnFailure(faceScanSessionResp?.code, "sessionTicket返回失败", "FaceScanActivity#requestChangeSessionTicket#onDtoResponse, sessionTicket is $sessionTicket")
                }
            }

            override fun onDtoIgnore(code: String?, msg: String?) {
                GameLogger.logDebug(TAG, "requestChangeSessionTicket#onDtoIgnore 未知异常")
                // Reached when the request is not answered with a DTO; msg falls back to a fixed
                // text.
                returnFailure(code, msg ?: "sessionTicket返回失败", "FaceScanActivity#requestChangeSessionTicket#onDtoIgnore code is $code msg is $msg")
            }
        })
    }

    /**
     * 上报人脸识别结果
     * */
    private fun reportFaceScanResult(isSuccess: Boolean) {
        val ticket = faceScanBean.ticket
        // 1 marks a successful scan and -1 a failed one.
        val changeResult: Int = if (isSuccess) 1 else -1

        val accountUi = UriRouter.getService(AccountInterface::class.java)
        // ssoid stays null if no AccountInterface service or account info is found.
        val ssoid = accountUi?.getAltInfo()?.ssoid
        val request = FaceScanCountRequest(
            token, pkg, ticket, changeResult, 0, ssoid, 1
        )

        GameLogger.logDebug(TAG, "reportFaceScanResult result $isSuccess")

        // Fire-and-forget: ReportListener ignores both outcomes, so a failed report never changes
        // the page flow.
        GcSdkNetBizManager.getInstance().sendDtoBodyRequest(request, ReportListener())
        FaceScanReporter.reportMiddlePageScanResult(isSuccess)
    }

    /**
     * 人脸 结果回调 成功
     */
    private fun returnSuccess(sessionTicket: String) {
        GameLogger.logDebug(TAG, "returnSuccess")
        // The callback is found by the bean's ticket and removed right after, so a second result
        // for the same ticket finds nothing.
        getResultCallback(faceScanBean.ticket)?.onSuccess(
            0,
            sessionTicket
        )
        cancelResultCallback(faceScanBean.ticket)
        finish()
    }

    /**
     * 人脸 结果回调 失败
     */
    private fun returnFailure(code: String?, msg: String, from: String) {
        GameLogger.logDebug(TAG, "returnFailure msg:$msg, from $from")
        // faceScanBean is unset when initArguments failed before reading it; the ticket is then
        // null, no callback matches, and the page only finishes.
        val ticket = if (::faceScanBean.isInitialized) faceScanBean.ticket else null
        // Example: userCancel yields "User cancel#FACE_FROM#FaceScanActivity#userCancel".
        msg.run {
            if (from.isNotEmpty()) this + "#FACE_FROM#" + from else this
        }.also { msg ->
            getResultCallback(ticket)?.apply {
                onFailed(
                    code?.toIntOrNull() ?: 1010,
                    msg
                )
            }
            cancelResultCallback(ticket)
            finish()
        }
    }

    override fun needAdjust(): Boolean {
        return false
    }

    // 上报结果无需处理
    private class ReportListener : DtoCallback<Any> {
        override fun onDtoResponse(response: Any?) {
        }

        override fun onDtoIgnore(code: String?, msg: String?) {
        }
    }

    // 上报人脸识别结果的回调
    fun reportFaceScanResult(): DtoCallback<FaceScanTicketResp?> {
        return object : DtoCallback<FaceScanTicketResp?> {
            override fun onDtoResponse(t: FaceScanTicketResp?) {
                GameLogger.logDebug(
                    "FaceScanActivity",
                    "reportFaceScanResult#onDtoResponse " + t
                )
            }

            override fun onDtoIgnore(code: String?, msg: String?) {
                GameLogger.logDebug("FaceScanActivity", "reportFaceScanResult#onDtoIgnore 未知异常")
            }
        }
    }

    // 环境配置：正式环境为 0，其余为 1
    fun setEnv(): IEnvConstant {
        return object : IEnvConstant {
            override fun ENV(): Int {
                // Constants.ENV 0 maps to 0, and any other value maps to 1.
                return if (Constants.ENV == 0) 0 else 1
            }

            override fun DEBUG(): Boolean {
                return false
            }
        }
    }

    companion object {
        private const val TAG = "FaceScanActivity"
        /**
         * Shared by all instances of the page; one callback per ticket, and adding the same ticket
         * again replaces the earlier one.
         */
        private var sResultCallbackMap = mutableMapOf<String, ResultCallback>()
        @JvmStatic
        fun addResultCallback(ticket: String, resultCallback: ResultCallback) {
            sResultCallbackMap[ticket] = resultCallback
        }

        /**
         * A null ticket never matches, because every key is a non-null String.
         */
        fun cancelResultCallback(ticket: String?) {
            if (sResultCallbackMap.containsKey(ticket)) {
                sResultCallbackMap.remove(ticket)
            }
        }

        fun getResultCallback(ticket: String?): ResultCallback? {
            return if (sResultCallbackMap.containsKey(ticket)) {
                sResultCallbackMap[ticket]
            } else {
                null
            }
        }
    }
}
