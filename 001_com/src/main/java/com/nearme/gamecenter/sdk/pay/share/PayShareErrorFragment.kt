/*
 * Shows a share-failure screen from a ShareErrorReason passed in the fragment arguments and tells
 * the shared PayShareViewModel what to do next. onLoadData must store the reason before
 * onBindView, which sets the tip text and picks one of three outcomes: an auto-exit countdown,
 * showing the share-limit page, or marking sharing as failed. The countdown rewrites the tip each
 * second and finally shows the limit page and exits; onReleaseData cancels it.
 */
package com.nearme.gamecenter.sdk.pay.share

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory
import com.nearme.gamecenter.sdk.framework.ui.fragment.AbstractFragment
import com.nearme.gamecenter.sdk.pay.R
import com.nearme.gamecenter.sdk.pay.databinding.GcsdkPayShareErrorFragmentBinding
import com.nearme.gamecenter.sdk.pay.share.model.ShareErrorReason

/**
 * 分享失败页面
 * 对于自动退出的case倒计时后显示分享限制页并退出
 */
class PayShareErrorFragment : AbstractFragment() {

    private val TAG = "PayShare_PayShareErrorFragment"
    private lateinit var binding: GcsdkPayShareErrorFragmentBinding
    private var countdownTimer: CountDownTimer? = null
    /**
     * Null when the arguments lack PARAM_SHARE_ERROR; onBindView then does nothing.
     */
    private var errorReason: ShareErrorReason? = null

    companion object {
        const val PARAM_SHARE_ERROR = "PARAM_SHARE_ERROR"
    }

    override fun onLoadData(bundle: Bundle?) {
         errorReason = bundle?.getParcelable<ShareErrorReason>(PARAM_SHARE_ERROR)
    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's context rather than the passed inflater, without attaching
        // to the container.
        binding =
            GcsdkPayShareErrorFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        GameLogger.logDebug(TAG, "onBindView()")
        // With no reason, the tip text keeps its layout default and the view model is never
        // notified.
        val  errorReason = errorReason?: return
        val errorTipMsg = errorReason.getErrorTipMsg(context)
        binding.tvPayShareErrorTip2.text = errorTipMsg

        // 展示页面的逻辑（三种情况）
        // 1. 自动退出：倒计时4s + 屏幕提示 + 显示限制页并退出
        // 2. 分享限制：直接显示限制页
        // 3. 其他：更新分享状态
        val viewModel = ViewModelFactory.of(plugin).get(PayShareViewModel::class.java)

        // Auto-exit is checked first, so a reason flagged for both cases takes the countdown path.
        if (errorReason.isAutoExitCase) {
            // 自动退出
            startExitCountDown(errorReason, viewModel)
        } else if(errorReason.isShareLimitCase){
          // 显示分享限制页
          viewModel.showShareLimit(errorReason)
        } else{
            viewModel.updateShareState(false)
        }

    }

    /**
     * 倒计时4秒，结束后显示分享限制页并退出页面
     */
    private fun startExitCountDown(
        errorReason: ShareErrorReason,
        viewModel: PayShareViewModel
    ) {
        // The initial text is set before the timer starts, so "4" shows immediately.
        var millisInFutureDefault = 4
        binding.tvPayShareErrorTip2.text =
            createLimitErrorMsgWithTimeLeft(errorReason, millisInFutureDefault)
        countdownTimer = object :CountDownTimer(millisInFutureDefault * 1000L, 1000){
            // Integer division rounds down, so 2999 ms left displays 2.
            override fun onTick(millisUntilFinished: Long) {
                // 剩余秒数
                millisInFutureDefault = (millisUntilFinished /1000).toInt()

                binding.tvPayShareErrorTip2.text =
                    createLimitErrorMsgWithTimeLeft(errorReason, millisInFutureDefault)

            }

            // The limit page is requested before exitPage, so it is shown as the page closes.
            override fun onFinish() {
                // 显示限制页并退出
                viewModel.showShareLimit(errorReason)
                viewModel.exitPage()
            }

        }
        countdownTimer?.start()
    }

    private fun createLimitErrorMsgWithTimeLeft(
        errorReason: ShareErrorReason,
        millisInFuture: Int
    ) = errorReason.getErrorTipMsg(context) + "," + context.getString(
        R.string.gcsdk_pay_share_close_tip,
        millisInFuture
    )

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
       // Stops pending ticks so the timer does not touch the binding or view model after release.
       countdownTimer?.cancel()
    }
}
