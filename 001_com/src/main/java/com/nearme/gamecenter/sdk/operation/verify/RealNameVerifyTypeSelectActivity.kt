/*
 * Hosts the real-name verification method picker: construction copies the verify handler, invoke
 * type and show-now flag from RealNameVerifyManager's shared dialog state, and onCreate shows the
 * choice dialog through OneKeyAuthorizeBusHelper. The left choice goes to RealNameVerifyManager's
 * popup flow. The right choice launches an external verification activity, whose outcome comes
 * back as a broadcast to oneKeyAuthReceiver. That receiver either completes verification or falls
 * back to the same popup flow. The shared state must be filled before the activity is created,
 * because the fields read it only once, at construction.
 */
package com.nearme.gamecenter.sdk.operation.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.verify.presenter.AIndMonitor
import com.nearme.plugin.framework.receiver.PluginBroadcastReceiver
import com.nearme.gamecenter.sdk.base.R as BaseR

/**
 *
 * @des   实名认证方式选择页
 *
 */
class RealNameVerifyTypeSelectActivity : BaseActivity() {

    /**
     * Added as a lifecycle observer in onCreate and removed in onDestroy.
     */
    private val monitor = AIndMonitor(this)

    private var oneKeyHelper = OneKeyAuthorizeBusHelper()

    /**
     * Read once at construction. A null value makes showVerifyTypeDialog finish the activity at
     * once.
     */
    private val verifyHandler: VerifyHandler? =
        RealNameVerifyManager.mRealNameAuthenticationDialogState.getVerifyHandler()

    private val invokeType = RealNameVerifyManager.mRealNameAuthenticationDialogState.getInvokeType()

    /**
     * 是否立即显示弹窗
     */
    private val showNow = RealNameVerifyManager.mRealNameAuthenticationDialogState.isShowNow()

    /**
     * The layout must be set before the dialog is shown. The receiver is registered even when the
     * dialog path finishes early, so onDestroy can always unregister it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GameLogger.logDebug("RealNameTypeSelectActivity","启动实名认证方式弹窗")

        setContentView(R.layout.gcsdk_verify_type_select_layout_common_activity)

        showVerifyTypeDialog()

        lifecycle.addObserver(monitor)

        BroadcastUtils.registerReceiver(this,oneKeyAuthReceiver,createResultFilter())
    }

    /**
     * Initialized with the other properties at construction, so it exists before onCreate
     * registers it. It handles only the result action from createResultFilter.
     */
    private val oneKeyAuthReceiver = object : PluginBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            GameLogger.logDebug("OneKeyAuthReceiver onReceive = ${intent?.action} , pkg = ${ScreenUtil.getGamePackageName()}")
            // The helper decides which callback runs. Both success and already-verified end in the
            // same success action.
            oneKeyHelper.handleResult(this@RealNameVerifyTypeSelectActivity, intent,
                object : OneKeyAuthorizeBusHelper.AuthResultCallback {
                    override fun onSuccess() {
                        oneKeyHelper.verifySuccessAction(this@RealNameVerifyTypeSelectActivity)
                    }

                    // After the failure toast, the user is sent to the popup flow with the same
                    // arguments as the left dialog choice.
                    override fun onFailed() {
                        Toast.makeText(
                            this@RealNameVerifyTypeSelectActivity,
                            getString(BaseR.string.gcsdk_real_name_authentication_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                        RealNameVerifyManager.getInstance().getRealNamePopupDto(
                            this@RealNameVerifyTypeSelectActivity,
                            verifyHandler,
                            invokeType,
                            showNow
                        )
                    }

                    override fun onAlreadyRealName() {
                        oneKeyHelper.verifySuccessAction(this@RealNameVerifyTypeSelectActivity)
                    }
                })
        }
    }

    /**
     * The action must match the one the external verification screen broadcasts, or no result ever
     * reaches the receiver.
     */
    private fun createResultFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("RESULT_FOR_START_WALLET_REAL_NAME")
        }
    }

    private fun showVerifyTypeDialog(){
        // Without a handler no result can be delivered to the caller, so the page closes instead
        // of showing the dialog.
        if (verifyHandler == null) {
            GameLogger.logDebug("RealNameTypeSelectActivity", "verifyHandler为null，无法返回结果给调用方")
            finish()
            return
        }
        oneKeyHelper.showRealNameAuthenticationDialog(
            this@RealNameVerifyTypeSelectActivity,
            object : OneKeyAuthorizeBusHelper.OnRealNameAuthenticationListener {
                override fun onLeftClick() {
                    RealNameVerifyManager.getInstance().getRealNamePopupDto(
                        this@RealNameVerifyTypeSelectActivity,
                        verifyHandler,
                        invokeType,
                        showNow
                    )
                }

                override fun onRightClick() {
                    // The external screen is launched only when the account service reports a
                    // login. Otherwise a long toast asks the user to sign in and the dialog stays
                    // open.
                    if (ServiceLocator.getService(AccountInterface::class.java).isMyOppoLogin){
                        val intent = Intent("com.usercenter.action.activity.START_WALLET_REAL_NAME")
                        // Passes the game's package name so the returned result can be tied to
                        // this game.
                        intent.putExtra("verify_name_package", ScreenUtil.getGamePackageName())
                        ActivityLauncher.launch(this@RealNameVerifyTypeSelectActivity, intent)
                    }else {
                        Toast.makeText(
                            this@RealNameVerifyTypeSelectActivity,
                            BaseR.string.gcsdk_real_name_authentication_login_my_oppo,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        )
    }

    @Suppress("SameParameterValue")
    companion object {
        /**
         * 实名认证方式选择页启动入口
         */
        fun startActivity(
            context: Context
        ) {
            // Opens this page through the router instead of a direct Intent. The extra marks it as
            // an internal plugin activity.
            ActivityRouteBuilder(context, "games://sdk/realName/verify_type_select")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .start()
        }
    }

    override fun getProxyActivity(): Activity? {
        return mProxyActivity
    }

    /**
     * Flushes buffered logs before closing, so every exit path writes them out.
     */
    override fun finish() {
        GameLogger.flush()
        super.finish()
    }


    override fun onStop() {
        // When the feature check is off and the app has gone to the background, the page closes
        // instead of waiting in the back stack.
        if (!SdkUtil.isFeatureEnabled()) {
            if (!ActivityUtils.isAppForeground(this)) {
                finish()
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        unregisterReceiver(oneKeyAuthReceiver)
        lifecycle.removeObserver(monitor)

        super.onDestroy()
    }


}
