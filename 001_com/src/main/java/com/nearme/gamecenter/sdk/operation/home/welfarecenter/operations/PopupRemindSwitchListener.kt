package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

/**
 * Told when the user turns a popup's "don't show again" switch on (true) or off (false).
 */
interface PopupRemindSwitchListener {
    fun onPopupRemindSwitch(checked: Boolean)
}
