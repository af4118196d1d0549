package com.oplus.entertraiment.sdk.account.login.view

import android.app.Activity
import android.content.Context
import com.nearme.gamecenter.sdk.base.event.EventDispatcher
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.oplus.entertraiment.sdk.account.config.LoginConfig
import com.oplus.entertraiment.sdk.account.event.LoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.RestoreLoginViewEvent
import com.oplus.entertraiment.sdk.account.login.callback.BooleanCallback
import com.oplus.entertraiment.sdk.account.login.dialogs.DialogActivityResult
import com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsManager
import com.oplus.entertraiment.sdk.account.login.loginInterface.DataCallback
import com.oplus.entertraiment.sdk.account.status.AccountStatusHolder

/**
 * What the login flow shows: everything goes to the login box through the messenger picked for
 * the current game; the "login again" tip opens on the login dialogs page.
 */
object LoginViewHelper {
    private const val TAG = "LoginViewHelper"

    /** How long the user's name stays with one account, and with the switch button. */
    private const val SINGLE_SHOW_DURATION = 1500L
    private const val MULTI_SHOW_DURATION = 2500L

    private fun messenger(): ILoginViewMessenger? = LoginViewMessengerManager.getLoginViewsImpl()

    private fun duration(style: Int): Long =
        if (style == LoginConfig.STYLE_MULTI) MULTI_SHOW_DURATION else SINGLE_SHOW_DURATION

    @JvmStatic
    fun showLoginView(plugin: Context) {
        AccountStatusHolder.setStatus(AccountStatusHolder.STATUS_LOGGING_IN)
        messenger()?.showLoginDialog(plugin)
    }

    @JvmStatic
    fun hideLoginView() {
        AccountStatusHolder.setStatus(AccountStatusHolder.STATUS_IDLE)
        messenger()?.hideLoginDialog()
    }

    @JvmStatic
    fun hideLoading() {
        messenger()?.hideLoginDialog()
    }

    @JvmStatic
    fun showUserName(showTail: Boolean, userName: String, style: Int) {
        messenger()?.showUserMsg(showTail, userName, duration(style))
    }

    @JvmStatic
    fun showUserMobile(showTail: Boolean, userMobile: String, style: Int) {
        messenger()?.showUserMobile(showTail && style == LoginConfig.STYLE_MULTI, userMobile, duration(style))
    }

    @JvmStatic
    fun showRoleName(roleName: String?) {
        messenger()?.showRoleName(roleName ?: "")
    }

    @JvmStatic
    fun showAdInfo(hasAd: Boolean, adUrl: String) {
        messenger()?.showAdView(hasAd, adUrl)
    }

    /** The countdown after a login ran out: the login box closes. */
    @JvmStatic
    fun onPostFinish() {
        AccountStatusHolder.setStatus(AccountStatusHolder.STATUS_DONE)
        messenger()?.finishLoginDialog()
    }

    /** The "login again" tip (1101); confirming it (1501) answers true. */
    @JvmStatic
    fun showConfirmDialog(plugin: Context, callback: BooleanCallback<Boolean>) {
        LoginDialogsManager().showDialog(plugin, 1101, null, object : DataCallback<DialogActivityResult> {
            override fun onData(data: DialogActivityResult) {
                if (data.resultCode == 1501) {
                    callback.onResult(true)
                }
            }
        })
    }

    /** The role switch dialog hides the login box while it is up. */
    @JvmStatic
    fun onSwitchRoleShow(context: Context) {
        EventDispatcher.getInstance().dispatch(LoginDialogEvent(false))
    }

    @JvmStatic
    fun onSwitchRoleDismiss() {
        EventDispatcher.getInstance().dispatch(RestoreLoginViewEvent())
    }

    /** A login page came to the front while the login is in the given state. */
    @JvmStatic
    fun update(activity: Activity, status: Int) {
        GameLogger.logDebug(TAG, "update ${activity.javaClass.simpleName} status=$status")
    }
}
