package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import android.content.Intent

/**
 * The login process as the page-based login and the login page drive it: start a login, follow
 * the login page's life, switch accounts. Its listener hears each step until the login ends.
 */
interface LoginProcessInterface {

    /**
     * What the login process reports while it runs: start, the names it can show, the ad, and
     * the end with the full result.
     */
    interface DismissCallback {
        fun onStart(plugin: Context)

        fun onGetUserName(activity: Context, userName: String, accountSize: Int)

        fun onGetUserMobile(activity: Context, userMobile: String, accountSize: Int)

        fun onGetRoleName(activity: Context, roleName: String)

        fun onGetAdInfo(hasAd: Boolean, adUrl: String)

        fun finishLoginJob(
            plugin: Context,
            loginSuccess: Boolean,
            resultMsg: String?,
            rltCode: Int,
            rltMsg: String?,
            failedReason: String?,
            obj: HashMap<String, String>?,
            loginAreaType: Int
        )
    }

    fun startLogin(plugin: Context, callback: DismissCallback)

    fun onPageResume(plugin: Context)

    fun onPagePause(plugin: Context)

    fun onPageDestroy(plugin: Context?)

    fun onRecheckLogin(plugin: Context)

    fun onActivityResult(plugin: Context, requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(plugin: Context, requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onSwitchAccount(plugin: Context)

    fun onSwitchAccountOrLogout(plugin: Context)

    fun onRoleShareLoginVerify(plugin: Context, sharedId: String): Boolean

    fun getLoginCallback(): DismissCallback?
}
