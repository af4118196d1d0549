/*
 * Runs one PC game payment inside an activity: it reads the pay id, account and game info from the
 * launching intent, asks the server whether face recognition is needed, optionally routes to a
 * face scan, then fetches an ad id, requests a pre-order and launches the payment with it. Each
 * step hands on to the next through a callback, while the face scan reports back through EventBus
 * messages delivered to subscript. The traceId built in onCreate is given to each repository, so
 * the steps of one flow share one id. Failures publish a result for the PCGamePay type through
 * QRScannerCallbackMgr and finish the activity.
 */
package com.nearme.gamecenter.sdk.pay.pcgame

import android.content.Context
import android.os.Bundle
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.event.EventSubscriber
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr
import com.nearme.gamecenter.sdk.framework.staticstics.network.PayStatsHelper
import com.nearme.gamecenter.sdk.framework.utils.NetworkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.pay.R
import com.nearme.gamecenter.sdk.pay.facerecognition.FaceVerifyFailedDialog
import com.nearme.gamecenter.sdk.pay.pcgame.model.PCPreOrderBean
import com.nearme.gamecenter.sdk.pay.pcgame.repository.MSPPayLauncher
import com.nearme.gamecenter.sdk.pay.pcgame.repository.PCPayRepo
import com.nearme.gamecenter.sdk.pay.pcgame.repository.PCPreOrderRepo
import java.util.UUID

class PCPayActivity : BaseActivity(), EventSubscriber {

    private val TAG = "PCGAME_PCPayActivity"

    companion object {
    }

    private var payId = ""
    /**
     * Set once in onCreate and read by checkFace and preparePreOrder; a missing extra leaves it
     * null, which checkFace turns into a parameter error.
     */
    private var accountBean: PCGameAccountBean? = null
    private var gameInfoBean: GameInfoBean? = null
    /**
     * Empty unless the face scan posts TAG_TICKET_VERIFY, so a flow without face recognition
     * pre-orders with an empty ticket.
     */
    private var ticketNo = ""
    /**
     * Tags every result this activity publishes to QRScannerCallbackMgr.
     */
    private val payBuzType = QRScannerCallbackMgr.ScannerBuzType.PCGamePay

    /**
     * trace id
     * pc-UUID-uid
     */
    private var traceId: String = ""


    ///////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////

    /**
     * 初始化支付信息，负责数据的加载
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first so face-recognition events posted later reach subscript; onDestroy
        // unregisters.
        val bus = EventBus.getInstance()
        bus.register(this)

        val accountInterface = ServiceLocator.get(AccountInterface::class.java)
        // Without the account service the uid is empty, giving an id like pc-<uuid>- with a
        // trailing dash.
        val uid: String = if (accountInterface != null) accountInterface.gameLoginInfo.uid else ""
        traceId = "pc-${UUID.randomUUID()}-${uid}"

        // 加载数据
        try {
            // orEmpty turns a missing pay id into an empty string instead of null.
            payId = intent.getStringExtra("PARAM_PAY_ID").orEmpty()
            accountBean = intent.getParcelableExtra("PARAM_ACCOUNT_INFO")
            gameInfoBean = intent.getParcelableExtra("PARAM_GAME_INFO")

        } catch (e: Exception) {
            GameLogger.logDebug(TAG, "loadDataError:${e.message}")
            sendParamErrorAndFinish()
            return
        }

        GameLogger.logDebug(TAG, payId)
        GameLogger.logDebug(TAG, accountBean)
        GameLogger.logDebug(TAG, gameInfoBean)

        // The loading view stays up for the whole flow and is only hidden in onDestroy.
        showLoading()

        // 启动支付流程
        checkFace()

    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        hideLoading()
        super.onDestroy()
    }


    ///////////////////////////////////////////////////
    // 支付流程
    // 1. 人脸
    // 2. 拉起支付
    ///////////////////////////////////////////////////

    /**
     * 检查人脸识别，优先人脸识别，无人脸识别则直接走支付流程
     */
    private fun checkFace() {
        GameLogger.logDebug(TAG, "startPayProcessor()")
        // Local copies let Kotlin smart-cast the mutable fields to non-null inside the check.
        val gameInfoBean = gameInfoBean
        val accountBean = accountBean

        if (gameInfoBean != null && accountBean != null) {
            val pcPayRepo = PCPayRepo(traceId)
            pcPayRepo.requestFaceOptions(accountBean.token, gameInfoBean.pkgName, 1,
                object : PCPayRepo.FaceRecognitionOptionCallback {
                    // True routes to the face scan, whose outcome arrives later as an event; false
                    // goes straight to payment.
                    override fun onResult(hasFaceRecognition: Boolean) {
                        GameLogger.logDebug(TAG, "requestFaceOptions().onResult  $hasFaceRecognition")

                        // 如果有人脸识别，则先走人脸识别
                        if (hasFaceRecognition) {
                            startFaceScan()
                        } else {
                            startPayProcess()
                        }
                    }
                })
        } else {
            sendParamErrorAndFinish()
        }
    }

    /**
     * 启动支付流程，不具备人脸识别能力，也可能是在人脸识别流程之后调用
     */
    private fun startPayProcess() {
        // 获取adid
        val pcPayRepo = PCPayRepo(traceId)
        // Runs both directly after checkFace and after a TAG_TICKET_VERIFY event; the ad id
        // received here goes straight into the pre-order.
        pcPayRepo.getAdid(object : PCPayRepo.ADIDCallback {
            override fun onResult(adId: String) {
                GameLogger.logDebug(TAG, "getAdid().onResult  $adId")

                preparePreOrder(adId)
            }
        })
    }


    /**
     * 准备支付订单信息
     */
    private fun preparePreOrder(adId: String) {
        // 预下单请求
        val pcPreOrderRepo = PCPreOrderRepo(traceId)
        // The !! assertions rely on checkFace having already seen both beans non-null, and neither
        // field is reassigned after onCreate. ticketNo is read at call time, so it carries
        // whatever ticket a face scan stored before this call.
        pcPreOrderRepo.requestPreOrderInfo(payId, gameInfoBean!!, accountBean!!, adId, ticketNo, getIP(),
            object : PCPreOrderRepo.PreOrderCallback {
                override fun onResult(pcPreOrderBean: PCPreOrderBean?, responseInfo: PCPreOrderRepo.ResponseInfo) {

                    GameLogger.logDebug(TAG, "getPreOrder().onResult  $pcPreOrderBean")

                    if (pcPreOrderBean != null) {
                        doPay(applicationContext, accountBean!!.token, pcPreOrderBean, gameInfoBean!!)
                    } else {
                        // A null bean means the pre-order failed; the message is chosen from the
                        // response code, shown, then published as the failure.
                        var errMsg = convertResponseMsg(responseInfo)

                        showToast(errMsg)
                        // 告知宿主，服务端参数错误，支付中止
                        sendFailedAndFinish(errMsg)
                    }
                }
            })
    }

    /**
     * 拉起支付
     */
    private fun doPay(context: Context, token: String, pcPreOrderBean: PCPreOrderBean, gameInfoBean: GameInfoBean) {
        // The order id is recorded for statistics before the payment is launched. The activity
        // does not finish here; it stays open until a CLOSE_PC_PAY_ACTIVITY event or a failure
        // path closes it.
        PayStatsHelper.CloudConfigHolder.setOrderId(context, pcPreOrderBean.orderId)
        MSPPayLauncher().launchMspPay(context, traceId, token, pcPreOrderBean, gameInfoBean)
    }



    ///////////////////////////////////////////////////
    // 人脸识别
    ///////////////////////////////////////////////////

    private fun startFaceScan() {
        GameLogger.logDebug(TAG, "startFaceScan()")
        // The face recognition screen reports back only through EventBus messages handled in
        // subscript.
        ActivityRouter(this, "games://sdk/face_recognition").start()
    }

    ///////////////////////////////////////////////////
    // 工具方法
    ///////////////////////////////////////////////////

    /**
     * 获取IP
     */
    private fun getIP(): String {
        return NetworkUtil.getIp(applicationContext)
    }


    ///////////////////////////////////////////////////
    // 事件
    ///////////////////////////////////////////////////

    override fun subscript(data: Any?) {
        GameLogger.logDebug(TAG, "receiver  data = $data")


        // 账号存在高风险，关闭支付
        if ("close_pay_activity" == data) {
            GameLogger.logDebug(TAG, "检测到账号存在高风险")
            val msg = "检测到账号存在高风险"
            showToast(msg)
            sendFailedAndFinish(msg)
            return
        }


        // Any other non-EventMessage data is ignored, as are keys that match no branch below.
        val eventMessage = data as? EventMessage ?: return
        val msgName = eventMessage.key
        when {
            msgName == "CLOSE_PC_PAY_ACTIVITY" -> {
                GameLogger.logDebug(TAG, "关闭PCPayActivity")
                // Closes without publishing any result.
                finish()
            }
            msgName == "TAG_CLOSE_ACTION" -> {
                // 关闭人脸
                val msg = "关闭人脸识别"
                // Published without a toast, unlike the high-risk and pre-order failures.
                sendFailedAndFinish(msg)
            }
            msgName == "TAG_SHOW_CUSTOMER_SERVICE_POP" -> {
                // 客服
                // 弹框
                val dialog = FaceVerifyFailedDialog(this)
                // Failure is published only when the user clicks the dialog; until then the
                // activity stays open.
                dialog.setOnDialogClickListener(object : FaceVerifyFailedDialog.OnDialogClickListener {
                    override fun onClick() {
                        // 关闭人脸
                        val msg = "关闭人脸识别"
                        sendFailedAndFinish(msg)
                    }
                })
                dialog.show()
            }
            msgName == "TAG_TICKET_VERIFY" -> {
                // Expects the event data to be the ticket as a String; storing it before
                // startPayProcess lets preparePreOrder send it.
                ticketNo = eventMessage.data as String
                // 走支付流程
                startPayProcess()
            }
        }

    }

    ///////////////////////////////////////////////////
    // 结果
    ///////////////////////////////////////////////////

    /**
     * 直接告知宿主，参数错误，SDK关闭
     */
    private fun sendParamErrorAndFinish() {
        GameLogger.logDebug(TAG, "sendParamErrorAndFinish()")

        // Built with no message, so the toast shows the message the result object itself carries.
        val resultBean = QRScannerCallbackMgr.ScannerResult.of(payBuzType)
        QRScannerCallbackMgr.publish(resultBean)
        showToast(resultBean.message)

        finish()
    }

    /**
     * 告知宿主，支付失败，SDK关闭
     */
    private fun sendFailedAndFinish(msg: String) {
        GameLogger.logDebug(TAG, "sendFailedAndFinish()  msg:$msg")

        // Publishes before finishing so the host gets the result; this method shows no toast, so
        // callers toast first where the user should see the message.
        QRScannerCallbackMgr.publish(QRScannerCallbackMgr.ScannerResult.of(payBuzType, msg))
        finish()
    }


    fun showToast(msg: String?) {
        ToastUtil.showToast(this, msg)
    }

    private fun convertResponseMsg(responseInfo: PCPreOrderRepo.ResponseInfo): String {
        // Network errors prefer the response's own message and fall back to the generic error
        // string when it is null; code 500014 gets its own string, and any other code gets the
        // generic failure string.
        val errMsg = when (responseInfo.code) {
            "CLIENT_ERROR_CODE_NETERROR" -> {
                responseInfo.responseMsg ?: applicationContext.getString(R.string.gcsdk_pc_pay_error)
            }
            "500014" -> {
                applicationContext.getString(R.string.gcsdk_pc_pay_package_check_exception)
            }
            else -> {
                applicationContext.getString(R.string.gcsdk_pc_pay_fail)
            }
        }
        return errMsg
    }
}
