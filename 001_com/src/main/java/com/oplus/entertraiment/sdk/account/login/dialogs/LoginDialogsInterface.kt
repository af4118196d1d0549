/*
 * Both methods return nothing and report only through switchCallback and switchRoleCallback, so
 * callers wait on those for the outcome.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import android.content.Context
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.oplus.entertraiment.sdk.account.login.callback.SwitchRoleCallback
import com.oplus.entertraiment.sdk.account.login.process.SwitchAccountCallback

/** The dialogs the login process opens on the login dialogs page. */
interface LoginDialogsInterface {
    /**
     * token may be null; LoginDialogsAction turns it into an empty string before calling
     * showLoginDia.
     */
    fun showSwitchDialog(
        plugin: Context,
        accountInfo: AccountInfo,
        altInfoList: ArrayList<AltInfo>,
        token: String?,
        notSwitchRole: Boolean,
        switchCallback: SwitchAccountCallback,
        switchRoleCallback: SwitchRoleCallback
    )

    /**
     * sharedId selects the shared role to verify; the other parameters match showSwitchDialog.
     */
    fun showRoleShareAccountVerifySwitchDialog(
        plugin: Context,
        sharedId: String,
        accountInfo: AccountInfo,
        altInfoList: ArrayList<AltInfo>,
        token: String?,
        notSwitchRole: Boolean,
        switchCallback: SwitchAccountCallback,
        switchRoleCallback: SwitchRoleCallback
    )
}
