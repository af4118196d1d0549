/*
 * Hosts the share-payment page. It reads the share, account and game info from the intent and
 * hands them to PayShareViewModel. It then swaps fragments in fl_pay_share as the view model's
 * page state moves between loading, failure and success. Every way out goes through exitPayShare,
 * which picks a result from the current state, dispatches it through SharePayCallbackManager and
 * finishes. A shared account gets a limit dialog instead of a data load. Event bus registration
 * happens only when loading starts, and the bus then delivers payment and face-verification
 * results to subscript.
 */
package com.nearme.gamecenter.sdk.pay.share

import android.app.Fragment
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.nearme.game.sdk.common.model.biz.SharePaymentInfo
import com.nearme.game.sdk.common.model.biz.SharePaymentResult
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventSubscriber
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder
import com.nearme.gamecenter.sdk.base.widget.dialog.GcCustomHintDialog
import com.nearme.gamecenter.sdk.base.widget.dialog.GcDialog
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel
import com.nearme.gamecenter.sdk.framework.utils.NetworkUtil
import com.nearme.gamecenter.sdk.pay.R
import com.nearme.gamecenter.sdk.pay.report.PayReporter
import com.nearme.gamecenter.sdk.pay.facerecognition.FaceVerifyFailedDialog
import com.nearme.gamecenter.sdk.pay.pcgame.repository.FaceScanResultConverter
import com.nearme.gamecenter.sdk.pay.share.helper.ShareDialogHelper
import com.nearme.gamecenter.sdk.pay.share.model.PayShareInfo
import com.nearme.gamecenter.sdk.pay.share.model.PayShareParam
import com.nearme.gamecenter.sdk.pay.share.model.ShareErrorReason

/**
 * Implements EventSubscriber so that subscript receives bus events once onCreate has registered
 * this instance.
 */
class PayShareActivity : BaseActivity(), EventSubscriber {

    private val TAG = "PayShare_PayShareActivity"
    /**
     * Created on first access through ViewModelFactory.of(this); all uses in this class go through
     * get_payShareViewModel.
     */
    private val payShareViewModel: PayShareViewModel by lazy {
        ViewModelFactory.of(this)
            .get(PayShareViewModel::class.java)
    }
    /**
     * These three stay null until loadArgument succeeds; if any is null, onCreate returns before
     * setParams, loadData and bus registration.
     */
    private var shareInfo: SharePaymentInfo? = null
    private var gameInfo: GameInfoModel? = null
    private var accountInfo: AccountInfoModel? = null
    /**
     * Kept so the dialog's confirm button can dismiss it; each call to showRoleShareNotSupportPay
     * replaces the reference.
     */
    private var roleSharePayLimitDialog: GcCustomHintDialog? = null

    override fun preOnCreate() {
        GameLogger.logDebug(TAG, "preOnCreate")
        super.preOnCreate()
        mProxyActivity.setTheme(android.R.style.Theme_Light_NoTitleBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置屏幕方向（竖屏/横屏跟随）
        this.requestedOrientation =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        this.setContentView(R.layout.gcsdk_pay_share_main_activity)
        // Stretches the window to full screen after the content view is set.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // In portrait only, the root's top padding is replaced by the status bar height so the
        // content starts below the bar; the other paddings are kept.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val friendShareRoot = findViewById<View>(R.id.friend_share_root)!!
            val topMargin = DeviceUtils.getStatusBarHeight(this)
            friendShareRoot.setPadding(
                friendShareRoot.paddingLeft,
                topMargin,
                friendShareRoot.paddingRight,
                friendShareRoot.paddingBottom
            )
        }
        // Observers are bound before the early returns below, so state changes are handled even
        // when an extra failed to load.
        loadArgument()
        GameLogger.logDebug(TAG, "onCreate()  vmHash:${get_payShareViewModel().hashCode()}")
        initView()
        bindData()
        // A missing extra ends setup here, so the view model gets no params and nothing is loaded.
        val shareInfo = shareInfo ?: return
        val gameInfo = gameInfo ?: return
        val accountInfo = accountInfo ?: return
        val context: Context = this
        get_payShareViewModel().setParams(
            PayShareParam(
                shareInfo.payId,
                gameInfo,
                accountInfo,
                NetworkUtil.getIp(context)
            )
        )
        // On a shared account id the limit dialog is shown and loadData never runs; the activity
        // is also not registered on the event bus in that case.
        val accountInterface = ServiceLocator.getService(AccountInterface::class.java)
        if (accountInterface != null && accountInterface.altInfo != null && accountInterface.altInfo.isSharedAccountId) {
            GameLogger.logDebug(TAG, "client role share pay limit")
            showRoleShareNotSupportPay(context)
        } else {
            get_payShareViewModel().loadData()
            EventBus.getInstance().register(this)
        }
    }

    /**
     * Back press takes the same exit path as the back button wired in initView.
     */
    override fun onBackPressed() {
        this.exitPayShare()
    }

    private fun bindData() {
        get_payShareViewModel().pageState.observe(this) { pageState ->
            when (pageState) {
                PayShareViewModel.PageState.Loading -> {
                    showLoadingFragment()
                }
                is PayShareViewModel.PageState.Failure -> {
                    // This failure code gets the same limit dialog as the shared-account check
                    // rather than the error fragment.
                    if (pageState.reason.code == "110001") {
                        showRoleShareNotSupportPay(this)
                    } else {
                        showFailureFragment(pageState.reason)
                    }
                }
                is PayShareViewModel.PageState.Success -> {
                    // The share state is marked true before the content fragment is shown.
                    get_payShareViewModel().updateShareState(true)
                    showSuccessFragment(pageState.info)
                }

                // A timed-out state leaves the current fragment in place.
                PayShareViewModel.PageState.Timeout -> {}

                else -> {}
            }
        }
        // Only a true value closes the page; false is ignored.
        get_payShareViewModel().finishEvent.observe(this) { aBoolean ->
            if (aBoolean) {
                finish()
            }
        }
    }

    private fun initView() {
        val goBack = findViewById<View>(R.id.btn_back)!!
        goBack.setOnClickListener { exitPayShare() }
    }

    /**
     * The result depends on the page state. Success asks for confirmation first and dispatches
     * nothing yet. Failure sends a limit result or a share result, depending on isShareLimitCase.
     * Timeout sends a cancel result. Any other state, including no state yet, repeats the
     * shared-account check to choose between a limit result and a share result. The pay id falls
     * back to "" when shareInfo is null.
     */
    private fun exitPayShare() {
        when (val pageState = get_payShareViewModel().pageState.value) {
            is PayShareViewModel.PageState.Success -> {
                showConfirmDialog()
            }

            is PayShareViewModel.PageState.Failure -> {
                if (pageState.reason.isShareLimitCase) {
                    SharePayCallbackManager.dispatch(ShareDialogHelper.limitResult(shareInfo?.payId ?: ""))
                } else {
                    SharePayCallbackManager.dispatch(ShareDialogHelper.shareResult(shareInfo?.payId ?: ""))
                }
                finish()
            }
            is PayShareViewModel.PageState.Timeout -> {
                SharePayCallbackManager.dispatch(ShareDialogHelper.cancelResult(shareInfo?.payId ?: ""))
                finish()
            }

            else -> {
                val accountInterface = ServiceLocator.getService(AccountInterface::class.java)
                if (accountInterface != null && accountInterface.altInfo != null && accountInterface.altInfo.isSharedAccountId) {
                    GameLogger.logDebug(TAG, "client role share pay limit")
                    SharePayCallbackManager.dispatch(ShareDialogHelper.limitResult(shareInfo?.payId ?: ""))
                } else {
                    SharePayCallbackManager.dispatch(ShareDialogHelper.shareResult(shareInfo?.payId ?: ""))
                }
                finish()
            }
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons. Negative tells the view
     * model and keeps the page open. Positive tells the view model, dispatches a cancel result and
     * finishes.
     */
    private fun showConfirmDialog() {
        val dialog = GcDialog(this)
        val contentText: String = getString(R.string.gcsdk_pay_share_confirm_exit_tip)
        val positiveText: String = getString(R.string.gcsdk_pay_share_confirm_text)
        val negativeText: String = getString(R.string.gcsdk_pay_share_cancel_text)
        dialog.setMessage(contentText)
        dialog.setCancelable(false)
        dialog.setupButtons()
        dialog.setNegativeButton(negativeText) {
            get_payShareViewModel().onExitCanceled()
            dialog.dismiss()
        }
        dialog.setPositiveButton(positiveText) {
            get_payShareViewModel().onExitConfirmed()
            dialog.dismiss()
            SharePayCallbackManager.dispatch(ShareDialogHelper.cancelResult(shareInfo?.payId ?: ""))
            finish()
        }
        dialog.show()
        // The view model is told only after the dialog is actually shown.
        get_payShareViewModel().onExitDialogShow()
    }

    override fun onDestroy() {
        // Unregisters before the base class tears down.
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * If the share-info extra is missing or of another type, the cast throws before accountInfo
     * and gameInfo are read, so all three stay null. The error is only logged. The parcelable
     * extras come back null when absent, without throwing.
     */
    private fun loadArgument() {
        var `object`: Any?
        try {
            `object` = intent.getSerializableExtra("PARAM_SHARE_INFO")
            shareInfo = `object` as SharePaymentInfo
            accountInfo = intent.getParcelableExtra("PARAM_ACCOUNT_INFO")
            gameInfo = intent.getParcelableExtra("PARAM_GAME_INFO")
        } catch (throwable: Exception) {
            GameLogger.logError(
                TAG,
                "loadArgument() error"
            )
        }
    }

    private fun showFailureFragment(reason: ShareErrorReason) {
        val fragment = PayShareErrorFragment()
        val args = Bundle()
        // The error reason goes to PayShareErrorFragment under "PARAM_SHARE_ERROR".
        args.putParcelable(
            "PARAM_SHARE_ERROR",
            reason
        )
        fragment.arguments = args
        replaceFragment(fragment)
    }

    private fun showLoadingFragment() {
        val fragment = PayShareLoadingFragment()
        replaceFragment(fragment)
    }

    private fun showSuccessFragment(shareInfo: PayShareInfo) {
        val fragment = PayShareContentFragment()
        val args = Bundle()
        args.putParcelable(
            "PARAM_SHARE_CONTENT",
            shareInfo
        )
        fragment.setArguments(args)
        replaceFragment(fragment)
    }

    /**
     * Replaces whatever fragment currently fills fl_pay_share, using the platform fragment
     * manager; commit() applies the change asynchronously.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = this.fragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fl_pay_share, fragment)
        transaction.commit()
    }

    /**
     * Every event is inspected here. A SharePaymentResult goes to the view model and closes the
     * page. The same event is then also handed to an anonymous FaceScanResultConverter, whose
     * overrides react to face-verification outcomes.
     */
    override fun subscript(eventBean: Any?) {
        if (eventBean is SharePaymentResult) {
            GameLogger.logDebug(TAG, "receive SharePaymentResult:$eventBean")
            get_payShareViewModel().onPaymentResult(eventBean)
            finish()
        }
        object :
            FaceScanResultConverter() {
            override fun onSuccess(ticketNo: String) {
                GameLogger.logDebug(TAG, "FaceScanResultConverter.onSuccess:$ticketNo")
                // A successful scan passes the ticket number on and keeps the page open.
                get_payShareViewModel().onFaceVerifySuccess(ticketNo)
            }

            override fun onClose(msg: String) {
                GameLogger.logDebug(TAG, "FaceScanResultConverter.onClose:$msg")
                // A closed scan reports a share result carrying the message, then tells the view
                // model and ends the page; onAccountRisk follows the same order.
                SharePayCallbackManager.dispatch(ShareDialogHelper.shareResult(payId, msg))
                get_payShareViewModel().onFaceVerifyClosed()
                finish()
            }

            override fun onShowCustomPop() {
                GameLogger.logDebug(TAG, "FaceScanResultConverter.onShowCustomPop()")
                // Shows the failed-verification dialog, with clicks handled by
                // PayShareFaceVerifyListener for this activity.
                val dialog = FaceVerifyFailedDialog(this@PayShareActivity)
                dialog.setOnDialogClickListener(PayShareFaceVerifyListener(this@PayShareActivity))
                dialog.show()
            }

            override fun onAccountRisk(msg: String) {
                GameLogger.logDebug(TAG, "FaceScanResultConverter.onAccountRisk($msg)")
                SharePayCallbackManager.dispatch(ShareDialogHelper.shareResult(payId, msg))
                get_payShareViewModel().onFaceAccountRisk()
                this@PayShareActivity.finish()
            }
        }.convert(eventBean)
    }

    private val payId: String
        /**
         * Yields "" when shareInfo or its payId is null and logs the empty case. The face
         * callbacks use this getter, while the other dispatches read shareInfo directly and log
         * nothing.
         */
        private get() {
            val payId = shareInfo?.payId ?: ""
            if (payId == "") {
                GameLogger.logDebug(TAG, "getPayId() is empty")
            }
            return payId
        }

    /**
     * Shows the shared-account limit dialog and reports it through PayReporter on every showing.
     * Confirm dismisses the dialog and calls exitPayShare. Reached from onCreate, the page has no
     * state yet, so exit falls to the else branch and sends a limit result. Reached from a 110001
     * failure, the Failure branch decides through isShareLimitCase.
     */
    private fun showRoleShareNotSupportPay(context: Context) {
        // 先获取各种需要的资源对象
        val title: String = context.getString(R.string.gcsdk_role_share_not_support_pay_title)
        val tips: String = context.getString(R.string.gcsdk_role_share_not_support_pay_tips_content)
        val confirm: String = context.getString(R.string.gcsdk_role_share_not_support_pay_button_confirm)
        val dialogBuilder = DialogBuilder(context)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(tips)
        dialogBuilder.setPositiveButton(confirm) { _ ->
            GameLogger.logDebug(TAG, "showRoleShareNotSupportPay onClick")
            roleSharePayLimitDialog?.dismiss()
            exitPayShare()
        }
        // Back may cancel the dialog, but touching outside it does not.
        dialogBuilder.setCanceledOnTouchOutside(false)
        dialogBuilder.setShowCloseIcon(false)
        dialogBuilder.setFullWidthButtons(true)
        roleSharePayLimitDialog = dialogBuilder.create()
        roleSharePayLimitDialog?.show()
        PayReporter.report()
    }

    // 获取 PayShareViewModel 的私有方法
    private fun get_payShareViewModel(): PayShareViewModel {
        return payShareViewModel
    }

    companion object {
        /** The pay id of [activity]'s share ("" if its extras did not load). */
        @JvmStatic
        fun getPayIdOf(activity: PayShareActivity): String = activity.payId

        /** The view model of [activity]'s share page. */
        @JvmStatic
        fun viewModelOf(activity: PayShareActivity): PayShareViewModel = activity.get_payShareViewModel()
    }
}
