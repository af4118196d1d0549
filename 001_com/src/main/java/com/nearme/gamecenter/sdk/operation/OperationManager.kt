/*
 * Implements the operation service, mostly by delegating to helpers: the exit guide dialog,
 * anti-indulgence start, the buoy, routing and the stored assistant view. Its own logic is the
 * anti-indulgence check run before payment. checkAIndPay goes straight to checkAIndSwitch when the
 * account age passes the StatusCheck test. Otherwise handleUnKnownAge uses tryResumeLogin to read
 * a token on a pool thread and request account info on the main thread, then decides again.
 * checkAIndSwitch combines the pay switches, the login state and the age, and either answers
 * aindCallback.onResult(true) or asks the server for a pay rule. mAssistantView is the manager's
 * only mutable field.
 */
package com.nearme.gamecenter.sdk.operation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.heytap.cdo.component.core.RouteRequest
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.IContinue
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.utils.ThreadPoolUtils
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.AIndCallback
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck
import com.nearme.gamecenter.sdk.framework.utils.antiaddiction.AntiAddictionSwitches
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndDialogHelper
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndManager
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndVisitorManager
import com.nearme.gamecenter.sdk.operation.anti_indulgence.RealNameTokenTipsActivity
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.AIndPresenter
import com.nearme.gamecenter.sdk.operation.buoy.UnionShowInAssistant
import com.nearme.gamecenter.sdk.operation.exit.ExitGuiderDialog
import com.nearme.gamecenter.sdk.operation.tokencheck.AIndTokenChecker
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto

class OperationManager : OperationInterface {
    val TAG: String = "OperationManager"
    /**
     * Resolved once, when the manager is constructed. checkAIndPay and checkAIndSwitch treat a
     * null account service as having no account, so payment is allowed without any age check.
     */
    private val mAccountInterface = ServiceLocator.getService(AccountInterface::class.java)
    private val mAutoShowInterface = ServiceLocator.getService(AutoShowInterface::class.java)
    private val mBuoyInterface = ServiceLocator.getService(BuoyInterface::class.java)
    /**
     * Held until setGameAssistantView replaces it; the getter returns whatever was last set,
     * including null.
     */
    private var mAssistantView: View? = null

    override fun exitGameGuider(
        context: BaseActivity?,
        proxyActivity: Activity?,
        invokeInternal: Boolean,
        exitCallback: ResultCallback?
    ): Dialog {
        // The dialog is shown before it is returned, so the caller always receives a dialog that
        // is already visible.
        val dialog = ExitGuiderDialog(context, proxyActivity, invokeInternal, exitCallback)
        dialog.show()
        return dialog
    }

    override fun antiIndulgenceStart(
        context: Context?,
        token: String?,
        age: Int,
        verifyHandler: VerifyHandler?,
        callback: com.nearme.gamecenter.sdk.base.ResultCallback<String?, String?>?
    ) {
        SdkLogger.info(TAG, "antiIndulgenceStart()")
        AIndManager.start(context, token, age, verifyHandler, callback)
    }

    override fun isIndulgence(age: Int): Boolean {
        // Uses the same threshold test that checkAIndSwitch applies to the account age when
        // deciding whether a pay rule is needed.
        return StatusCheck.isBelowThreshold(age)
    }

    override fun showPrivacyDialog(activity: BaseActivity?, onClickListener: View.OnClickListener?) {
        AIndDialogHelper.showPrivacyDialog(activity, onClickListener)
    }

    override fun setVisitorEnd(age: Int) {
        // Only sets the visitor end flag in AIndVisitorManager; nothing else is passed on.
        AIndVisitorManager.setsIsEnd(true)
    }

    override fun checkAIndPay(
        activity: Activity,
        payInfo: PayInfoInner,
        payTraceId: String?,
        aIndCallback: AIndCallback
    ) {
        PayBuzHelper.printPayTraceLog(payTraceId, TAG, "checkAIndPay()")
        val rnvi = ServiceLocator.getService(RealNameVerifyInterface::class.java)
        // Both the account and real-name services must resolve; if either is missing, the
        // real-name step is skipped and the pay switch check runs directly.
        if (mAccountInterface != null && rnvi != null) {
            rnvi.reportRealNameState(activity, "3")
            when {
                //已实名
                StatusCheck.isNonNegative(mAccountInterface?.getAge() ?: -1) -> {
                    StatHelper.reportBizEvent(
                        BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS, payTraceId,
                        null, payInfo, "1", "已实名，直接走防沉迷支付规则", true
                    )

                    checkAIndSwitch(activity, payInfo, payTraceId, aIndCallback)
                }
                else -> {
                    // The age is unknown, so account info is fetched from the server before
                    // anything is decided.
                    handleUnKnownAge(rnvi, activity, payInfo, payTraceId, aIndCallback)
                }
            }
        } else {
            //无需校验实名
            StatHelper.reportBizEvent(
                BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS, payTraceId,
                null, payInfo, "1", "无需校验实名，直接走防沉迷支付规则", true
            )
            checkAIndSwitch(activity, payInfo, payTraceId, aIndCallback)
        }
    }

    /**
     * Hands a lambda to tryResumeLogin as the IContinue, and that lambda ends up inside
     * PayCallback. When it runs, it reads the age again instead of reusing the earlier value, so a
     * refreshed account can skip the real-name popup.
     */
    private fun handleUnKnownAge(
        rnvi: RealNameVerifyInterface,
        activity: Activity,
        payInfoInner: PayInfoInner,
        payTraceId: String?,
        aindCallback: AIndCallback
    ) {
        tryResumeLogin({
            PayBuzHelper.printPayTraceLog(payTraceId, TAG, "iContinue")
            when {
                StatusCheck.isNonNegative(mAccountInterface?.getAge() ?: -1) -> {
                    //已实名 走防沉迷支付规则
                    StatHelper.reportBizEvent(
                        BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS,
                        payTraceId,
                        null,
                        payInfoInner,
                        "1",
                        "已实名，直接走防沉迷支付规则",
                        true
                    )
                    checkAIndSwitch(activity, payInfoInner, payTraceId, aindCallback)
                }
                else -> {
                    //未实名，拉取实名弹窗信息
                    rnvi.getRealNamePopupDto(
                        activity,
                        RealNamePopupCallback(
                            payTraceId,
                            payInfoInner,
                            activity,
                            rnvi,
                            this@OperationManager,
                            aindCallback
                        )
                    )
                }
            }
        }, payInfoInner, payTraceId)
    }

    private fun tryResumeLogin(iContinue: IContinue, payInfoInner: PayInfoInner, payTraceId: String?) {
        // Reports the start of the anti-indulgence check (stage "0") before any token or network
        // work begins.
        StatHelper.reportBizEvent(
            BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS,
            payTraceId,
            null,
            payInfoInner,
            "0",
            "支付时，开始防沉迷校验",
            true
        )
        //子线程取token，主线程请求账号信息
        ThreadPoolUtils.getExecutor().execute {
            var sdkToken: String? = null
            // The cached token is preferred. TextUtils.isEmpty covers both null and "", and in
            // either case a freshly looked-up service supplies its game, SDK or UC token instead.
            mAccountInterface?.let { sdkToken = it.getCacheToken() }
            if (TextUtils.isEmpty(sdkToken)) {
                val accountInterface = ServiceLocator.getService(AccountInterface::class.java)
                sdkToken = accountInterface?.getGameOrSdkOrUCToken()
            }
            // Following the original note, the token is read off the main thread, but the account
            // request is posted back to the main thread.
            val mainThreadHandler = MainThreadHandler()
            mainThreadHandler.post {
                // DataCallback wraps the PayCallback so that only the first result from the server
                // request reaches it.
                val dataCallback = DataCallback(getPay(iContinue, payInfoInner, payTraceId, sdkToken))
                mAccountInterface.reqAccountInfoFromServer(sdkToken, dataCallback)
            }
        }
    }

    private fun getPay(
        iContinue: IContinue, payInfoInner: PayInfoInner, payTraceId: String?, sdkToken: String?
    ): IDataCallback<GameAccountsDto?, String?> {
        // Bundles the token, pay info and continuation with this manager so that the server
        // response can carry on the pay flow.
        return PayCallback(payTraceId, this@OperationManager, sdkToken, payInfoInner, iContinue)
    }

    //只转发第一次回调结果
    private class DataCallback constructor(private val mCallback: IDataCallback<GameAccountsDto?, String?>) :
        com.nearme.gamecenter.sdk.base.ResultCallback<GameAccountsDto?, String?> {
        /**
         * Set after the first forwarded result. Because both onSuccess and onFailure check it, any
         * later call is dropped, for example a success that arrives after a failure.
         */
        private var isHasCallBack: Boolean = false

        override fun onSuccess(gameAccountsDto: GameAccountsDto?) {
            if (!isHasCallBack && mCallback != null) {
                mCallback.onSuccess(gameAccountsDto)
                isHasCallBack = true
            }
        }

        override fun onFailure(s: String?) {
            if (!isHasCallBack && mCallback != null) {
                mCallback.onFailed(s)
                isHasCallBack = true
            }
        }
    }


    internal fun checkAIndSwitch(
        activity: Activity,
        payInfoInner: PayInfoInner,
        payTraceId: String?,
        aindCallback: AIndCallback
    ) {
        PayBuzHelper.printPayTraceLog(payTraceId, TAG, "checkAIndSwitch()")
        // With no account service, payment is allowed at once and no switches are read.
        if (mAccountInterface == null) {
            aindCallback.onResult(true)
            return
        }
        val userPaySwitch: Boolean = AntiAddictionSwitches.isUserPayAllowed()
        val singlePaySwitch: Boolean = AntiAddictionSwitches.isDevicePayAllowed()
        var sdkToken: String
        var isNeedAnti: Boolean
        // Kotlin's precedence makes this (service present and game logged in) or screen not
        // supported. When logged in, isNeedAnti follows userPaySwitch. When not logged in, it
        // follows singlePaySwitch in both branches, so the only difference is the token: from
        // getGameOrSdkToken here, empty in the else branch.
        if (mAccountInterface != null && mAccountInterface.isGameLogin() || !ScreenUtil.isSupported()) {
            isNeedAnti =
                (mAccountInterface.isGameLogin() && userPaySwitch
                        || !mAccountInterface.isGameLogin() && singlePaySwitch)
            sdkToken = mAccountInterface.getGameOrSdkToken() ?: ""
        } else {
            isNeedAnti = singlePaySwitch
            sdkToken = ""
        }
        // The age is read after the switches. A pay rule is requested only when a switch demands
        // anti-indulgence and this age passes the below-threshold test.
        val age = mAccountInterface.getAge()
        val isIndulgence: Boolean = StatusCheck.isBelowThreshold(age)
        PayBuzHelper.printPayTraceLog(
            payTraceId,
            TAG,
            "userPaySwitch=" + userPaySwitch + ",singlePaySwitch=" + singlePaySwitch + ",isNeedAnti=" + isNeedAnti + ",isIndulgence=" + isIndulgence
        )
        // Example: a logged-in user with userPaySwitch false gets onResult(true) whatever their
        // age. With the switch true and a below-threshold age, the decision goes to the server.
        if (isNeedAnti && isIndulgence) {
            requestPayRule(activity, sdkToken, payInfoInner, payTraceId, age, aindCallback)
        } else {
            PayBuzHelper.printPayTraceLog(
                payTraceId,
                TAG,
                "不需要防沉迷 or 非未成年 ---> 无需防沉迷支付校验，允许支付 --> onResult(true)"
            )
            // Stage "5" records that payment was allowed without a pay rule check.
            StatHelper.reportBizEvent(
                BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_RENAME_SUCCESS,
                payTraceId,
                null,
                payInfoInner,
                "5",
                "无需防沉迷支付校验，允许支付",
                true
            )
            aindCallback.onResult(true)
        }
    }

    private fun requestPayRule(
        activity: Activity,
        sdkToken: String,
        payInfoInner: PayInfoInner,
        payTraceId: String?,
        age: Int,
        aindCallback: AIndCallback
    ) {
        // A new presenter is created for each request. The age is sent as a string along with the
        // order amount, and AIndPayCallback receives this manager and the caller's aindCallback so
        // it can deliver the final result.
        val presenter = AIndPresenter(activity)
        presenter.requestPayRule(
            sdkToken,
            age.toString(),
            payInfoInner.amount,
            payTraceId,
            AIndPayCallback(activity, payInfoInner, payTraceId, this, aindCallback)
        )
    }

    override fun startAutoShow(context: Context?) {
        mAutoShowInterface.startSingleAutoShow(context)
    }

    override fun showBuoy() {
        mBuoyInterface.show()
    }

    override fun hideBuoy() {
        mBuoyInterface.hide()
    }

    override fun startUri(request: RouteRequest?) {
        // Routing is delegated entirely to ServiceLocator; the request is passed through
        // unchanged, null included.
        ServiceLocator.route(request)
    }

    override fun setGameAssistantView(assistantView: View?) {
        mAssistantView = assistantView
    }

    override fun getGameAssistantView(): View? {
        return mAssistantView
    }

    override fun showLoginTipsDialog(processor: LoginCallback?, type: Int) {
        RealNameTokenTipsActivity.showTokenTips(processor, type)
    }

    override fun isAIndTokenCanNotUse(context: Context?, isLaunch: Boolean): Boolean {
        // Short-circuits: the token is checked for usability only when the checker is enabled, and
        // a disabled checker always yields false.
        return AIndTokenChecker.isEnabled()
                && AIndTokenChecker.isTokenUnusable(context, isLaunch)
    }

    override fun setUnionCanShowInAssistant(hasShow: Boolean) {
        // Forwards the flag to UnionShowInAssistant; the manager keeps no copy of it.
        UnionShowInAssistant.hasShow(hasShow)
    }

}
