/*
 * Each call builds a fresh LoginDialogsManager and a bundle with the account as JSON and the
 * token. One DataCallback then handles every result the page sends back, such as shown, a choice
 * and gone. The account, token and role list given at the start are reused in each reply, so every
 * choice stays tied to that login.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import android.content.Context
import android.os.Bundle
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfoSelectList
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.oplus.entertraiment.sdk.account.LoginInfo
import com.oplus.entertraiment.sdk.account.login.callback.SwitchRoleCallback
import com.oplus.entertraiment.sdk.account.login.loginInterface.DataCallback
import com.oplus.entertraiment.sdk.account.login.process.SwitchAccountCallback

/**
 * Opens the login dialogs page (role switch 1102, role-share verification 1108) and turns what
 * the page sends back into the login process's switch callbacks: 1201/1206 page shown/gone,
 * 1401 role chosen, 1407 role list, 1402 account switch, 1403 back, 1404 new sign-in,
 * 1405 failure; for the role-share check 1 is the shared role, anything else a failure.
 */
class LoginDialogsAction : LoginDialogsInterface {

    companion object {
        private const val TAG = "LoginDialogsAction"
    }

    /**
     * Both dialogs share these extras: account_info holds the AccountInfo as JSON, and
     * account_token holds the token, which may be null.
     */
    private fun extras(accountInfo: AccountInfo, token: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("account_info", AltInfoJsonUtil.toJson(accountInfo))
        bundle.putString("account_token", token)
        return bundle
    }

    override fun showSwitchDialog(
        plugin: Context,
        accountInfo: AccountInfo,
        altInfoList: ArrayList<AltInfo>,
        token: String?,
        notSwitchRole: Boolean,
        switchCallback: SwitchAccountCallback,
        switchRoleCallback: SwitchRoleCallback
    ) {
        GameLogger.logInfo(TAG, "showSwitchDialog notSwitchRole=$notSwitchRole")
        val bundle = extras(accountInfo, token)
        // Only this dialog puts not_switch_role into the bundle.
        bundle.putBoolean("not_switch_role", notSwitchRole)
        LoginDialogsManager().showDialog(plugin, 1102, bundle, object : DataCallback<DialogActivityResult> {
            override fun onData(data: DialogActivityResult) {
                GameLogger.logInfo(TAG, "switch dialog result ${data.resultCode}")
                when (data.resultCode) {
                    1201 -> switchRoleCallback.onShow()
                    1206 -> switchRoleCallback.onDismiss()
                    1401 -> {
                        val altInfo = AltInfoJsonUtil.fromJson(data.resultMsg, AltInfo::class.java)
                        // A null token reaches showLoginDia as an empty string.
                        switchCallback.showLoginDia(token ?: "", accountInfo, altInfoList, altInfo)
                    }
                    1407 -> {
                        val select = AltInfoJsonUtil.fromJson(data.resultMsg, AltInfoSelectList::class.java)
                        // If the reply parses to null, or holds a null list, the role list given
                        // at the start is used instead, and the selected role is then null.
                        val list = select?.altInfoList ?: altInfoList
                        switchCallback.showLoginDia(token ?: "", accountInfo, list, select?.selectedAltInfo)
                    }
                    // The raw resultMsg goes to onSwitchAccount without being parsed.
                    1402 -> switchCallback.onSwitchAccount(data.resultMsg)
                    1404 -> {
                        val loginInfo = AltInfoJsonUtil.fromJson(data.resultMsg, LoginInfo::class.java)
                        // The parsed LoginInfo goes to the token callback for this context; if
                        // getReqTokenCallback returns null, the sign-in is dropped without any
                        // call.
                        switchCallback.getReqTokenCallback(plugin)?.onSuccess(loginInfo)
                    }
                    // Back and failure end the same way. Any code not listed here, such as 1, is
                    // ignored by this dialog.
                    1403, 1405 -> switchCallback.onBack(plugin)
                    else -> {}
                }
            }
        })
    }

    override fun showRoleShareAccountVerifySwitchDialog(
        plugin: Context,
        sharedId: String,
        accountInfo: AccountInfo,
        altInfoList: ArrayList<AltInfo>,
        token: String?,
        notSwitchRole: Boolean,
        switchCallback: SwitchAccountCallback,
        switchRoleCallback: SwitchRoleCallback
    ) {
        GameLogger.logInfo(TAG, "showRoleShareAccountVerifySwitchDialog")
        val bundle = extras(accountInfo, token)
        // The extras match the switch dialog's, plus the shared id.
        bundle.putString("role_sharing_id", sharedId)
        LoginDialogsManager().showDialog(plugin, 1108, bundle, object : DataCallback<DialogActivityResult> {
            override fun onData(data: DialogActivityResult) {
                GameLogger.logInfo(TAG, "role share result ${data.resultCode}")
                when (data.resultCode) {
                    1201 -> switchRoleCallback.onShow()
                    1206 -> switchRoleCallback.onDismiss()
                    // Unlike the switch dialog, every code other than 1201, 1206 and 1 ends in
                    // onBack, so an unknown code also ends the flow.
                    1 -> {
                        val altInfo = AltInfoJsonUtil.fromJson(data.resultMsg, AltInfo::class.java)
                        switchCallback.showLoginDia(token ?: "", accountInfo, altInfoList, altInfo)
                    }
                    else -> switchCallback.onBack(plugin)
                }
            }
        })
    }
}
