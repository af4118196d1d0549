/*
 * Forwards the login page's lifecycle, its switch requests, its activity results and its
 * permission results to whichever LoginProcessInterface the ServiceLocator holds at the moment of
 * the call.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.app.Activity
import android.content.Intent
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.oplus.entertraiment.sdk.account.lifecycle.LoginPageEvents
import com.oplus.entertraiment.sdk.account.login.process.LoginProcessInterface

/** Hands the login page's life and results to the login process. */
object LoginPageDelegate {
    private const val TAG = "LoginPageDelegate"

    /**
     * Looked up on every call rather than kept, so a process that is registered or replaced later
     * is used.
     */
    private fun process(): LoginProcessInterface? = ServiceLocator.getService(LoginProcessInterface::class.java)

    @JvmStatic
    fun dispatch(activity: Activity, event: LoginPageEvents) {
        GameLogger.logDebug(TAG, "dispatch ${event.javaClass.simpleName}")
        // With no process registered, the event is logged and then dropped.
        val process = process() ?: return
        when (event) {
            LoginPageEvents.Resume -> process.onPageResume(activity)
            LoginPageEvents.Pause -> process.onPagePause(activity)
            LoginPageEvents.Destroy -> process.onPageDestroy(activity)
            LoginPageEvents.SwitchAccount -> process.onSwitchAccount(activity)
        }
    }

    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Without a registered process, the result is dropped silently.
        process()?.onActivityResult(activity, requestCode, resultCode, data)
    }

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        process()?.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }
}
