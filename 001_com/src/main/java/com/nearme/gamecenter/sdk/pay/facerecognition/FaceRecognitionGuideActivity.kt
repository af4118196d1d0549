/*
 * Guide page that starts a face-verify scan and reports over the EventBus how it ended. Tapping
 * the start button passes the account token and verifyHandler to the face-verify service. The
 * result comes back as a main-looper message, and its bundle string under KEY_VERIFY_RESULT goes
 * to onVerifyResult. Every way out posts one event and then finishes: a ticket, the third failure,
 * or the back button or back key.
 */
package com.nearme.gamecenter.sdk.pay.facerecognition

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.alibaba.fastjson.JSON
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountFaceVerifyCompatInterface
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.pay.R

/**
 * 支付前的人脸识别引导页（games://sdk/face_recognition）。The pay screens wait for its answer on the
 * EventBus, as an [EventMessage] whose key is:
 * - "TAG_TICKET_VERIFY" with the verify ticket as data, after a successful scan;
 * - "TAG_CLOSE_ACTION" when the player leaves the page;
 * - "TAG_SHOW_CUSTOMER_SERVICE_POP" after the third failed scan.
 */
class FaceRecognitionGuideActivity : BaseActivity() {

    /**
     * Counts failures for this activity instance only. A recreated page starts again at zero.
     */
    private var failCount = 0

    /**
     * Bound to the main looper, so onVerifyResult, its posts and finish run on the UI thread.
     */
    private val verifyHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            onVerifyResult(msg.data.getString(KEY_VERIFY_RESULT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets and unfolded foldables get the large layout.
        if (FoldScreenUtils.isPad(this) || FoldScreenUtils.isFoldPhoneAndUnFold(this)) {
            setContentView(R.layout.gcsdk_face_recognition_guide_large_layout)
        } else {
            setContentView(R.layout.gcsdk_face_recognition_guide_layout)
        }
        findViewById<View?>(R.id.tv_toFaceRecognition)?.setOnClickListener {
            StatisticsEnum.statistics(StatisticsEnum.FACE_RECOGNITION_GUIDE_PAGE_CLICK)
            startVerify()
        }
        findViewById<View?>(R.id.iv_back)?.setOnClickListener { close() }
        StatisticsEnum.statistics(StatisticsEnum.FACE_RECOGNITION_GUIDE_PAGE_EXPOSED)
    }

    private fun startVerify() {
        // The token may be null and is passed on as is. The log records only whether one exists,
        // never its value.
        val token = ServiceLocator.getService(AccountInterface::class.java)?.gameOrSdkOrUCToken
        GameLogger.logDebug(TAG, "startVerify hasToken = ${!token.isNullOrEmpty()}")
        ServiceLocator.getService(IAccountFaceVerifyCompatInterface::class.java)
            ?.startOperateVerify(applicationContext, token, verifyHandler)
    }

    /**
     * A non-empty "ticket" in the verify result is the only success; after the third failure the
     * customer-service pop is asked for and the page closes.
     */
    fun onVerifyResult(result: String?) {
        // A parse error or a missing "ticket" field leaves null, which counts as a failure below.
        val ticket = try {
            JSON.parseObject(result)?.getString("ticket")
        } catch (e: Exception) {
            GameLogger.logDebug(TAG, "parse verify result error ${e.message}")
            null
        }
        if (!ticket.isNullOrEmpty()) {
            post("TAG_TICKET_VERIFY", ticket)
            finish()
            return
        }
        // The first two failures keep the page open so the player can tap again. The third posts
        // the pop and finishes without posting the close event.
        failCount++
        if (failCount >= 3) {
            post("TAG_SHOW_CUSTOMER_SERVICE_POP", null)
            finish()
        }
    }

    /**
     * The back key takes the same path as the back button, so the pay screens get the close event
     * instead of just losing the page.
     */
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        post("TAG_CLOSE_ACTION", null)
        finish()
    }

    private fun post(key: String, data: Any?) {
        val message = EventMessage()
        message.key = key
        message.data = data
        EventBus.getInstance().post(message)
    }

    companion object {
        private const val TAG = "FaceRecognitionGuideActivity"
        /**
         * Public, so whoever builds the result message can store it under the same key that
         * handleMessage reads.
         */
        const val KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"
    }
}
