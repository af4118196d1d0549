/*
 * Keeps the login view in step with the switch-role dialog. Showing the dialog clears the buoy's
 * login-showing flag and notifies LoginViewHelper only when the top activity is a
 * LoginMainActivity. Dismissing it always notifies the helper.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.oplus.entertraiment.sdk.account.login.callback.SwitchRoleCallback
import com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity
import com.oplus.entertraiment.sdk.account.login.view.LoginViewHelper

class SwitchRoleCallbackImpl(private val context: Context) : SwitchRoleCallback {

    override fun onShow() {
        GameConfigUtils.getBuoyBean().setLoginShowing(false)
        val topActivity = BaseActivity.getTopBaseActivity()
        // Without a LoginMainActivity on top, the flag is still cleared but the view helper is not
        // told.
        if (topActivity != null && topActivity is LoginMainActivity) {
            LoginViewHelper.onSwitchRoleShow(context)
        }
    }

    override fun onDismiss() {
        LoginViewHelper.onSwitchRoleDismiss()
    }

}
