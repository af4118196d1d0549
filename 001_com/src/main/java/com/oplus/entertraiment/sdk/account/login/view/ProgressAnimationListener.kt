package com.oplus.entertraiment.sdk.account.login.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import java.lang.ref.WeakReference

/**
 * Listens to the login page's final progress run (up to 1000). The page itself is closed by the
 * finish event; this only notes how the run ended, and holds the page weakly so a finished page is
 * not kept alive by a running animator.
 */
class ProgressAnimationListener(activity: LoginMainActivity) : AnimatorListenerAdapter() {

    private val pageRef = WeakReference(activity)

    override fun onAnimationEnd(animation: Animator) {
        val page = pageRef.get()
        GameLogger.logDebug(TAG, "login progress finished, page alive = ${page != null && !page.isFinishing}")
    }

    override fun onAnimationCancel(animation: Animator) {
        GameLogger.logDebug(TAG, "login progress cancelled")
    }

    companion object {
        private const val TAG = "ProgressAnimationListener"
    }
}
