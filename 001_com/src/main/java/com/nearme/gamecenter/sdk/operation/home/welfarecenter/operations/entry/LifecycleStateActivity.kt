package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry

import android.os.Bundle
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity

/**
 * An activity that knows whether it may still show fragments: the state is enabled from onStart
 * (and onResume) until its state is saved or it stops, and it is active while enabled and not
 * finishing or destroyed. A BaseActivity, so the views it hosts have their lifecycle owner and view
 * model store.
 */
open class LifecycleStateActivity : BaseActivity() {

    private var stateEnable: Boolean = false

    override fun onStart() {
        stateEnable = true
        super.onStart()
    }

    override fun onResume() {
        stateEnable = true
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateEnable = false
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        stateEnable = false
        super.onStop()
    }

    fun isStateEnable(): Boolean = stateEnable

    fun isActive(): Boolean = stateEnable && !isFinishing && !isDestroyed
}
