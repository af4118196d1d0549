/*
 * Shows a caller-supplied OverlayPermissionGuideView inside a dialog fragment with a transparent
 * background. The caller sets the view with initContentFragment and the callback with
 * setDismissCallback, in either order, and each setter passes the callback on to the view.
 * onBindView places the view into the inflated layout and routes root-view clicks to the callback.
 * The callback also runs when the fragment is destroyed.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R

class OverlayPermissionGuideDialogFragment(
) : AbstractDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        GameLogger.logDebug(TAG, "onCreate()")
        // Both branches put the same title-style value into the bundle given to super.onCreate, so
        // the base class reads it whether or not state was restored.
        if (savedInstanceState != null) {
            savedInstanceState.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 4)
            super.onCreate(savedInstanceState)
        } else {
            val bundle = Bundle()
            bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 4)
            super.onCreate(bundle)
        }
    }

    override fun onStart() {
        super.onStart()
        // Alpha 00 makes the dialog window fully transparent, leaving only the popup content
        // visible.
        val bg = ColorDrawable(Color.parseColor("#00000000"))
        setBackgroundDrawable(bg)
    }

    override fun onLoadData(bundle: Bundle) {
        GameLogger.logDebug(TAG, "onLoadData()")
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        GameLogger.logDebug(TAG, "onCreateLayout()")
        return inflater.inflate(R.layout.gcsdk_single_popup_layout, container, false)
    }

    override fun onBindView(view: View) {
        GameLogger.logDebug(TAG, "onBindView()")
        // The view is added only if initContentFragment ran before binding; the !! throws if the
        // layout lacks gcsdk_page.
        popupView?.let { view.findViewById<LinearLayout>(R.id.gcsdk_page)!!.addView(it) }
        // Clicks reaching the root view only notify the callback; nothing here dismisses the
        // dialog.
        getView()?.setOnClickListener { v -> handleOutsideClick(v) }
    }

    private fun handleOutsideClick(view: View) {
        GameLogger.logDebug(TAG, "点击空白处关闭弹窗")
        dismissCallback?.onDialogDismiss()
    }

    override fun onBindData() {
        GameLogger.logDebug(TAG, "onBindData()")
    }

    override fun onReleaseView() {
        GameLogger.logDebug(TAG, "onReleaseView()")
    }

    override fun onReleaseData() {
        GameLogger.logDebug(TAG, "onReleaseData()")
    }

    interface DismissCallback {
        fun onDialogDismiss()
    }

    private var dismissCallback : DismissCallback? = null
    fun setDismissCallback(dismissCallback: DismissCallback) : OverlayPermissionGuideDialogFragment{
        this.dismissCallback = dismissCallback
        // The view may already be set, so the new callback is forwarded to it.
        popupView?.setDismissCallback(dismissCallback)
        return this
    }

    private var popupView:OverlayPermissionGuideView? = null

    /**
     * 添加一个contentView
     */
    fun initContentFragment(popupView: OverlayPermissionGuideView): OverlayPermissionGuideDialogFragment {
        GameLogger.logDebug(TAG, "initContentFragment()")
        // Forwards a callback that was set earlier, covering the other call order.
        dismissCallback?.let { popupView.setDismissCallback(it) }
        this.popupView = popupView
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback fires on destroy as well as on root-view clicks.
        dismissCallback?.onDialogDismiss()
    }

    companion object {

        val TAG = "OverlayPermissionGuideDialogFragment"
    }
}
