package com.nearme.gamecenter.sdk.framework.interactive

/**
 * The account-switch prompts of the current game: the switch-role dialog, the no-role dialog,
 * the switch tip, and whether the game exits after a switch.
 */
interface SwitchRoleDialogInterface {
    fun fetchSwitchRoleDialog()

    fun setNotCreateRoleDialogShow(needShow: Boolean)

    fun isNotCreateRoleDialogShow(): Boolean

    fun setSwitchTipShow(needTip: Boolean)

    fun isSwitchTipShow(): Boolean

    fun setExitGameState(needExit: Boolean)

    fun isExitGame(): Boolean
}
