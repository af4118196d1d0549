/*
 * Implements the switch-role dialog interface: one call opens SwitchRoleView for the current
 * account, and the other methods read or write three flags (not-created-role dialog, switch tip,
 * exit game) on the track data bean that GameConfigUtils returns as current. Every setter and
 * getter fetches that bean again at call time rather than holding a reference.
 */
package com.nearme.game.service.ui.task

import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.SwitchRoleDialogInterface
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.oplus.entertraiment.sdk.account.AccountManager
import com.oplus.entertraiment.sdk.account.login.view.SwitchRoleView

class SwitchRoleDialogImpl : SwitchRoleDialogInterface {
    override fun fetchSwitchRoleDialog() {
        val context = SdkUtil.getApplicationContext()
        // Without an application context nothing is shown and the call returns silently.
        if (context != null) {
            SwitchRoleView.show(context, AccountManager.Holder.instance.getCurrentAccount())
        }
    }

    override fun setNotCreateRoleDialogShow(needShow: Boolean) {
        GameConfigUtils.getCurrentTrackDataBean().setNotCreateRoleDialogShow(needShow)
    }

    override fun isNotCreateRoleDialogShow(): Boolean {
        return GameConfigUtils.getCurrentTrackDataBean().isNotCreateRoleDialogShow()
    }
    override fun setSwitchTipShow(needTip: Boolean){
        GameConfigUtils.getCurrentTrackDataBean().setSwitchTipShow(needTip)
    }

    override fun isSwitchTipShow() : Boolean {
        return  GameConfigUtils.getCurrentTrackDataBean().isSwitchTipShow()
    }

    override fun setExitGameState(needExit: Boolean) {
        GameConfigUtils.getCurrentTrackDataBean().setExitGame(needExit)
    }

    override fun isExitGame() :Boolean {
        return  GameConfigUtils.getCurrentTrackDataBean().isExitGame()
    }
}
