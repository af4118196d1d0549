/*
 * Implements ILoginViewMessenger by turning login UI requests into activity launches or into
 * events sent through the EventDispatcher singleton. showLoginDialog takes one of three paths: in
 * screen type 1 it routes to a fixed closed-ecology URI, but only on devices DeviceChecker
 * accepts; otherwise, if LoginMainActivity is already the top BaseActivity, it dispatches a show
 * event; otherwise it reports a statistic and launches the URI supplied by DefaultAccountManager.
 * Both launch paths attach the same plugin extras and clear-top flag. The class holds no state,
 * and each other method wraps its arguments unchanged in one event, leaving display to the event's
 * listeners.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.content.Context
import android.content.Intent

import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.gamecenter.sdk.base.event.EventDispatcher
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oplus.entertraiment.sdk.account.event.FinishLoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.LoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.ShowAdViewEvent
import com.oplus.entertraiment.sdk.account.event.ShowRoleNameEvent
import com.oplus.entertraiment.sdk.account.event.ShowUserMobileEvent
import com.oplus.entertraiment.sdk.account.event.ShowUserMsgEvent
import com.oplus.entertraiment.sdk.account.login.oneplus.DeviceChecker

class LoginViewPluginMessenger : ILoginViewMessenger {
    companion object {
        private const val TAG = "LoginViewPluginMessenger"
    }

    override fun showLoginDialog(context: Context) {
        SdkLogger.logDebug(TAG, "showLoginDialog()")
        // Closed-ecology mode: the login page is only opened on OnePlus HOOS devices
        if (ScreenUtil.getScreenType() == 1) {
            if (DeviceChecker.isOnePlusHOOS()) {
                SdkLogger.logDebug(TAG, "showLoginDialog,isOnePlusHOOS")
                val key = "games://sdk/login/login_closed_ecology"
                // The plugin-internal marker, the plugin name and FLAG_ACTIVITY_CLEAR_TOP are
                // handed to the router as extras, the flag under the router's activity-flags key.
                ActivityRouteBuilder(context, key).putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("PLUGIN_NAME", ScreenUtil.pluginName)
                    .putExtra(
                        "com.heytap.cdo.component.activity.flags",
                        Intent.FLAG_ACTIVITY_CLEAR_TOP as Any
                    ).start()
            } else {
                SdkLogger.logDebug(TAG, "showLoginDialog,is closed ecology,return")
            }
            // Returning here stops screen type 1 from reaching the top-activity check and default
            // launch below, whether or not a page was started.
            return
        }

        // If no BaseActivity is on top, the null fails the is-check, so the launch path is taken.
        var activity = BaseActivity.getTopBaseActivity()
        // An already visible login activity is told to show its dialog by event instead of being
        // launched again.
        if (activity is LoginMainActivity) {
            EventDispatcher.getInstance()
                .dispatch(
                    LoginDialogEvent(
                        true /* show */
                    )
                )
        } else {
            // The statistic is reported only on this launch path, not when an existing
            // LoginMainActivity is reused or in screen type 1.
            StatHelper.reportWithProcess(
                SdkUtil.getApplicationContext(),
                "100152",
                "5248",
                "0",
                false,
                "",
                null, true, -2
            )
            // Unlike the closed-ecology branch, the target comes from the account manager, and it
            // is logged under a different tag than TAG.
            val startActivityUri: String = DefaultAccountManager.getLoginActivityUri(context)
            GameLogger.logDebug("LoginMessengerManager", "startActivityUri:$startActivityUri")
            ActivityRouteBuilder(context, startActivityUri).putExtra(
                "PARAM_START_PLUGIN_INTERNAL_ACTIVITIE",
                true
            ).putExtra("PLUGIN_NAME", ScreenUtil.pluginName).putExtra(
                "com.heytap.cdo.component.activity.flags",
                Intent.FLAG_ACTIVITY_CLEAR_TOP as Any
            ).start()
        }
    }

    override fun hideLoginDialog() {
        // Sends the same event type as showLoginDialog's in-place path, with false meaning hide.
        EventDispatcher.getInstance().dispatch(LoginDialogEvent(false))
    }

    override fun showAdView(show: Boolean, adImageUrl: String) {
        EventDispatcher.getInstance().dispatch(ShowAdViewEvent(show, adImageUrl))
    }

    override fun showRoleName(roleName: String) {
        EventDispatcher.getInstance().dispatch(ShowRoleNameEvent(roleName))
    }

    override fun showUserMsg(show: Boolean, userName: String, showDuration: Long) {
        EventDispatcher.getInstance().dispatch(ShowUserMsgEvent(show, userName, showDuration))
    }

    override fun finishLoginDialog() {
        // A separate event with no payload, distinct from the false LoginDialogEvent that
        // hideLoginDialog sends.
        EventDispatcher.getInstance().dispatch(FinishLoginDialogEvent())
    }

    override fun showUserMobile(showSwitchButton: Boolean, userMobile: String, showDuration: Long) {
        EventDispatcher.getInstance().dispatch(ShowUserMobileEvent(showSwitchButton, userMobile, showDuration))
    }
}
