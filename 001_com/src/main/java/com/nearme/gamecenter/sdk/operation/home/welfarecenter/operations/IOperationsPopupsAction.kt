/*
 * Contract for advancing a popup sequence to its next popup.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

interface IOperationsPopupsAction {
    fun showNextPopup()
}
