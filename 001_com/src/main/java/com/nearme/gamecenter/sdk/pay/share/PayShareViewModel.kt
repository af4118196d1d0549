/*
 * Drives a share page. After setParams, loadData asks PCPayRepo whether a face check is needed. If
 * it is, the face recognition screen opens and onFaceVerifySuccess later brings back a ticket; if
 * not, content is fetched at once with an empty ticket. The content fetch posts Success or Failure
 * into pageState, and timeouts and face-risk failures post there too. Exit paths dispatch a result
 * through SharePayCallbackManager before finishEvent flips to true. The other public methods only
 * forward page events to PayFlowTracker, using the application context from getContext.
 */
package com.nearme.gamecenter.sdk.pay.share

import android.content.Context
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.sdk.common.model.biz.SharePaymentResult
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.pay.track.PayFlowTracker
import com.nearme.gamecenter.sdk.pay.pcgame.repository.PCPayRepo
import com.nearme.gamecenter.sdk.pay.share.api.IPayShareContentApi
import com.nearme.gamecenter.sdk.pay.share.api.NetworkPayShareContentApi
import com.nearme.gamecenter.sdk.pay.share.helper.ShareDialogHelper
import com.nearme.gamecenter.sdk.pay.share.model.PayShareInfo
import com.nearme.gamecenter.sdk.pay.share.model.PayShareParam
import com.nearme.gamecenter.sdk.pay.share.model.ShareErrorReason
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds a single share page's flow. The model must be set, then the face check may run, then
 * content is loaded. Results are exposed through pageState and finishEvent.
 */
class PayShareViewModel: ViewModel() {

    private val TAG = "PayShare_PayShareViewModel"

    /**
     * Null until setParams; each read falls back instead of failing, so content loads are skipped
     * and share ids become empty.
     */
    private var _payShareParam: PayShareParam? = null

    // Loading/Success/Failure/Timeout
    private val _state = MutableLiveData<PageState>(PageState.Loading)
    val pageState: LiveData<PageState> = _state

    // 退出信号，保存是否退出
    private val _closeLiveData = MutableLiveData<Boolean>(false)
    val finishEvent: LiveData<Boolean> = _closeLiveData

    /**
     * Success carries the loaded content and Failure carries the reason. Timeout is set only by
     * onTimeOver.
     */
    sealed class PageState {
        data class Success(
            val info: PayShareInfo
        ): PageState()
        data class Failure(val reason: ShareErrorReason): PageState()
        object Loading: PageState()
        // 分享超时
        object Timeout: PageState()
    }

    /**
     * Call this before loadData. Until it is set, loadData does nothing and share ids fall
     * back to an empty string.
     */
    fun setParams(payShareParam: PayShareParam) {
        _payShareParam = payShareParam
    }

    //############################## start region  支付人脸相关  ##############################
    // 开始share信号
    fun loadData() {
        // Without params nothing happens, and pageState keeps its current value.
        _payShareParam?.let {
            getAccountFaceOption(it.accountInfo.token, it.gameInfo.pkgName)
        }
    }

    // 动态判断是否需要人脸检测
    private fun getAccountFaceOption(token: String, pkg: String) {
        val payRepo = PCPayRepo(null)
        // The callback picks the branch: true starts the face scan, and false goes straight to
        // loading content with no ticket.
        payRepo.requestFaceOptions(token, pkg, 2, object : PCPayRepo.FaceRecognitionOptionCallback {
            override fun onResult(isFaceRecognition: Boolean) {
                if (isFaceRecognition) {
                    startFaceScan()
                } else {
                    loadShareContent()
                }
            }
        })
    }

    /**
     * The default empty ticket is the no-face-check case; onFaceVerifySuccess passes the real one.
     */
    private fun loadShareContent(faceTicketNo: String = "") {
        _payShareParam?.let {
            loadShareContent(it, faceTicketNo)
        }

    }
    // 加载分享内容
    private fun loadShareContent(shareModel: PayShareParam, faceTicketNo: String) {
        GameLogger.logDebug(TAG, "loadShareContent() shareId:${shareModel.shareId}")
        // Both callbacks assign _state.value, and LiveData allows that only on the main thread, so
        // these callbacks have to arrive there.
        getApi().getShareContent(shareModel, faceTicketNo, object : IPayShareContentApi.Callback {
            override fun onSuccess(payShareInfo: PayShareInfo) {
                GameLogger.logDebug(TAG, "loadShareContent().onSuccess")
                // 更新live data
                _state.value = PageState.Success(payShareInfo)
            }

            override fun onFailure(errorReason: ShareErrorReason) {
                GameLogger.logDebug(TAG, "loadShareContent().onFailure")
                _state.value = PageState.Failure(errorReason)
            }
        })
    }

    /**
     * A new api instance is made for each load, so nothing is kept between loads.
     */
    private fun getApi(): IPayShareContentApi {
        return NetworkPayShareContentApi()
    }

    //############################## start region  分享  ##############################
    /**
     * 执行分享
     */
    fun sharePicture(imgData: ByteArray) {
        GameLogger.logDebug(TAG, "doShareAction() payId:${_payShareParam?.shareId}")
        // Without params the image result is dispatched under an empty share id.
        val shareId = _payShareParam?.shareId?: ""
        SharePayCallbackManager.dispatch(ShareDialogHelper.imageResult(shareId, imgData))
    }

    private fun postExitAction() {
        _closeLiveData.value = true
    }

    // 退出分享页
    fun exitPage() {
        val shareId = _payShareParam?.shareId?: ""
        // The exit event is dispatched before finishEvent flips, so listeners see it before the
        // page closes.
        SharePayCallbackManager.dispatch(ShareDialogHelper.limitResult(shareId))
        postExitAction()
    }

    /**
     * Only opens the face screen; its outcome is handled in onFaceVerifySuccess, onFaceAccountRisk
     * and onFaceVerifyClosed.
     */
    private fun startFaceScan() {
        GameLogger.logDebug(TAG, "startFaceScan()")
        PayFlowTracker.openFaceScan(getContext())
        ActivityRouter(
            getContext(),
            "games://sdk/face_recognition"
        ).start()
    }

    fun onFaceVerifySuccess(faceTicketNo: String) {
        // Content loading starts before the success step is tracked.
        loadShareContent(faceTicketNo)
        PayFlowTracker.trackStep(getContext(), PayFlowTracker.PayFlowStep.FaceScanSuccess)
    }

    fun onFaceAccountRisk() {
        // The failure reuses the timeout reason, and the page shows it at once while the exit
        // waits.
        _state.value = PageState.Failure(ShareErrorReason.timeout())
        PayFlowTracker.trackStep(getContext(), PayFlowTracker.PayFlowStep.FaceScanFail)
        // After 3 * 1000 = 3000 ms, the share result is dispatched and then the page closes. The
        // share id is read at that moment and is empty if no params are set.
        MainThreadHandler().postDelayed(Runnable {
            SharePayCallbackManager.dispatch(ShareDialogHelper.shareResult(_payShareParam?.shareId?: ""))
            postExitAction()
        }, 3 * 1000)
    }

    fun onFaceVerifyClosed() {
        // Only tracking happens here, so pageState keeps whatever state it had.
        PayFlowTracker.trackStep(getContext(), PayFlowTracker.PayFlowStep.FaceScanCancel)
    }

    fun onExitDialogShow() {
        PayFlowTracker.setExitDialogVisible(getContext(), true)
    }

    fun onExitCanceled() {
        PayFlowTracker.setExitDialogVisible(getContext(), false)
    }

    fun onExitConfirmed() {
        PayFlowTracker.payLimitAutoExit(getContext())
    }

    fun updateShareState(success: Boolean) {
        PayFlowTracker.notifyLoadFinish(getContext(), success)
    }

    fun showShareLimit(errorReason: ShareErrorReason) {
        PayFlowTracker.showShareLimit(getContext(), errorReason.errorReportCode, errorReason.getErrorTipMsg(getContext()))
    }

    fun onPaymentResult(shareResult: SharePaymentResult) {
        // A success reports the channel with an empty message, while a failure reports channel -1
        // with extMsg.
        if (shareResult.isSuccess) {
            PayFlowTracker.reportShareResult(getContext(), true, shareResult.shareChannel, "")
        } else {
            PayFlowTracker.reportShareResult(getContext(), false, -1, shareResult.extMsg)
        }
    }

    fun onTimeOver() {
        _state.value = PageState.Timeout
    }

    private fun getContext(): Context {
        val context: Context? = SdkUtil.getApplicationContext()
        if (context == null) {
            GameLogger.logError(TAG, "getContext() error")
        }
        // When the application context is null, the error is logged and then the non-null
        // assertion throws NullPointerException, so every tracker call depends on the context
        // being set.
        return context!!
    }

}
