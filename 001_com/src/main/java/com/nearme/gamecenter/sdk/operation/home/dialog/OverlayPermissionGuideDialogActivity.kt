/*
 * Hosts the overlay permission guide dialog. On creation it observes the view model's popup data
 * and asks the view model to load it. Each emitted PopupDto builds a guide view and shows it in a
 * dialog fragment. Dismissing the dialog finishes the activity, and onDestroy then removes the
 * observer and advances the auto-show queue.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog

import android.os.Bundle
import android.os.PersistableBundle
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowQueue
import com.oppo.game.sdk.domain.dto.popup.PopupDto
import androidx.lifecycle.Observer

class OverlayPermissionGuideDialogActivity : BaseActivity() {

    companion object {
        val TAG = "OverlayPermissionGuideDialogActivity"
    }

    private val viewModel = OverlayPermissionGuideViewModel()

    /**
     * The lambda reads dialogDismissCallback only when data arrives, which is after construction,
     * so the field is already set even though it is declared below.
     */
    private val dataObserver = Observer<PopupDto?> {
        showOverlayPermissionGuideDialog(it, dialogDismissCallback)
    }

    private val dialogDismissCallback = object : OverlayPermissionGuideDialogFragment.DismissCallback {
        override fun onDialogDismiss() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GameLogger.logDebug(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gcsdk_layout_overlay_permission_guide_dialog_activity)
        observeData()
        requestDialogData()
    }

    /**
     * Repeats the setup of the one-argument onCreate, so either entry point observes and requests
     * the data.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        GameLogger.logDebug(TAG, "onCreate()")
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.gcsdk_layout_overlay_permission_guide_dialog_activity)
        observeData()
        requestDialogData()
    }

    override fun onDestroy() {
        GameLogger.logDebug(TAG, "onDestroy()")
        super.onDestroy()
        cancelDataObservation()
        // Reached, among other ways, when the dismiss callback finishes the activity; moving the
        // queue on lets its next auto-show item proceed.
        AutoShowManager.getInstance().getAutoShowQueue()?.next()
    }

    fun showOverlayPermissionGuideDialog(
        dto: PopupDto?,
        dismissCallback: OverlayPermissionGuideDialogFragment.DismissCallback
    ) {
        GameLogger.logDebug(TAG, "showOverlayPermissionGuideDialog()")
        val popupView = OverlayPermissionGuideView(this)
        popupView.setData(dto)
        AutoShowQueue.setQueueFlag(true)
        // Because of the safe calls, the dialog is not shown if either builder step returns null.
        OverlayPermissionGuideDialogFragment()
            .setDismissCallback(dismissCallback)
            ?.initContentFragment(popupView)
            ?.show(fragmentManager, "overlay_permission_guide_dialog")
    }

    fun observeData() {
        GameLogger.logDebug(TAG, "observeData()")
        // Registration is posted through a main-thread handler, since LiveData observe must be
        // called on the main thread.
        MainThreadHandler().post {
            viewModel.liveData.observe(this, dataObserver)
        }
    }

    fun cancelDataObservation() {
        GameLogger.logDebug(TAG, "cancelDataObservation()")
        // Removal is posted as well, so it runs only after onDestroy has returned.
        MainThreadHandler().post {
            viewModel.liveData.removeObserver(dataObserver)
        }
    }

    fun requestDialogData() {
        GameLogger.logDebug(TAG, "requestDialogData()")
        viewModel.requestData()
    }
}
