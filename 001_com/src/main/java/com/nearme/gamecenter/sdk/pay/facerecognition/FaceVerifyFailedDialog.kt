/*
 * Shows a dialog that tells the user face verification failed, with a single confirm button.
 * initContent inflates the layout into the base dialog's contentLayout and records an exposure
 * statistic. A click records a click statistic, dismisses the dialog and then calls the optional
 * OnDialogClickListener. refresh and adjustLayout let a screen reapply the button, title and
 * window layout later.
 */
package com.nearme.gamecenter.sdk.pay.facerecognition

import android.content.Context
import android.view.View
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleSystemDialog
import com.nearme.gamecenter.sdk.pay.R

class FaceVerifyFailedDialog(context: Context) : BaseNewStyleSystemDialog(context) {
    private val tag = "FaceVerifyFailedDialog"
    private var onDialogClickListener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onClick()
    }

    fun setOnDialogClickListener(listener: OnDialogClickListener) {
        this.onDialogClickListener = listener
    }

    override fun initContent() {
        // The dismiss listener is cleared and cancelling is turned off, so the back key cannot
        // close the dialog and the button is the way out.
        setOnDismissListener(null)
        setCancelable(false)
        val contentView: View = inflater
            .inflate(R.layout.gcsdk_face_verify_failed_dialog, null)
        contentLayout.addView(contentView)
        refreshView()
        StatisticsEnum.statistics(StatisticsEnum.FACE_RECOGNITION_VERIFY_FAILED_DIALOG_EXPOSED)
    }

    /** Sets the button and title again, e.g. when the paying screen resumes. */
    fun refresh() = refreshView()

    /** Fits the dialog's window to the screen again (centred, wrapping its content). */
    fun adjustLayout() = initWindow()

    private fun refreshView() {
        // Binds the click handler again on every refresh, so a refresh keeps the button working.
        setPositiveButton(
            context.getString(R.string.gcsdk_face_recognition_got_it)
        ) { view ->
            GameLogger.logDebug(tag, "btn clicked")
            StatisticsEnum.statistics(
                StatisticsEnum.FACE_RECOGNITION_VERIFY_FAILED_DIALOG_CLICK
            )
            // Dismisses before calling the listener, so the listener runs with the dialog already
            // closed.
            dismiss()
            if (onDialogClickListener != null) {
                onDialogClickListener!!.onClick()
            }
        }
        setTitle(context.getString(R.string.gcsdk_face_recognition_failed_title))
    }
}
