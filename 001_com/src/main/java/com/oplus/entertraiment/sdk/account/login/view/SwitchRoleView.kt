/*
 * Packs the logged-in account as JSON, together with its token, into a Bundle, and asks a new
 * LoginDialogsManager to show the role switch dialog with it.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.content.Context
import android.os.Bundle
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsManager

/** Opens the role switch dialog (1102) on the login dialogs page for the logged-in account. */
object SwitchRoleView {
    private const val TAG = "SwitchRoleView"

    @JvmStatic
    fun show(context: Context, accountInfo: AccountInfo?) {
        // Without an account nothing is shown, and the call is only logged.
        if (accountInfo == null) {
            GameLogger.logInfo(TAG, "show: no logged-in account")
            return
        }
        val bundle = Bundle()
        // These two keys, "account_info" and "account_token", are what the dialog is handed.
        bundle.putString("account_info", AltInfoJsonUtil.toJson(accountInfo))
        bundle.putString("account_token", accountInfo.tokenKey)
        LoginDialogsManager().showDialog(context, 1102, bundle)
    }
}
