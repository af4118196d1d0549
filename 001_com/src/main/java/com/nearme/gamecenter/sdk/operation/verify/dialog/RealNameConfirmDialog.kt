/*
 * Builds a dialog that cannot be cancelled. Its text is the popup's HTML content, or the hint
 * string when the popup or its content is null. The two buttons read the dialog state from the
 * real-name cache chosen by verifyType. That state is either handed to the matching helper to
 * reopen its dialog, or its messenger gets a result string through RealNameVerifyManager.
 * setVerifyType has to be called before a click for the in-game path, since the system type is the
 * default. While shown, the dialog can be read through the companion's instance.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.verify.RealNameDataCache
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedHelper
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameDataCache
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedHelper
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup

/**
 * Retention dialog shown when the user closes a real-name dialog: "verify" reopens the dialog that
 * was closed (system or in-game verification, as set by setVerifyType), "close" gives up and
 * answers the game: exit for a forced popup, cancel otherwise.
 */
class RealNameConfirmDialog(context: Context, private val popup: RealNamePopup?) : Dialog(context) {

    /**
     * Only GAME_FIELD_REAL_NAME switches to the in-game cache and helper; every other value uses
     * the system ones.
     */
    private var verifyType = RealNameVerifyType.SYSTEM_REAL_NAME

    fun setVerifyType(type: RealNameVerifyType) {
        verifyType = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val content = TextView(context)
        // Html.fromHtml renders the popup's markup. A null popup or null content falls back to the
        // plain hint.
        content.text = popup?.content?.let { Html.fromHtml(it) } ?: context.getString(R.string.gcsdk_real_name_hint)
        root.addView(content)
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val close = Button(context)
        close.id = R.id.gcsdk_btn_cancel
        // The label follows isForce, so it matches the result string onGiveUp will send.
        close.setText(if (isForce()) R.string.gcsdk_verify_exit_game else R.string.gcsdk_verify_close_btn)
        close.setOnClickListener { onGiveUp() }
        val verify = Button(context)
        verify.id = R.id.gcsdk_btn_confirm
        verify.setText(R.string.gcsdk_verify_btn)
        verify.setOnClickListener { onContinue() }
        buttons.addView(close)
        buttons.addView(verify)
        root.addView(buttons)
        setContentView(root)
    }

    /**
     * Only exactly 1 counts as forced; a null popup or any other value does not.
     */
    private fun isForce(): Boolean = popup?.isForce == 1

    /**
     * Returns whatever the chosen cache holds, which may be null. The type set here must match the
     * dialog that was closed, or the wrong state is reopened or answered.
     */
    private fun currentState(): VerifyDialogInfo? =
        if (verifyType == RealNameVerifyType.GAME_FIELD_REAL_NAME) {
            TwiceRealNameDataCache.getInstance().nowDialogState
        } else {
            RealNameDataCache.getInstance().nowDialogState
        }

    private fun onContinue() {
        GameLogger.logDebug(TAG, "retention dialog: verify again, type = $verifyType")
        // The state is taken before dismiss() and passed on, so the reopened dialog gets what the
        // closed one had.
        val state = currentState()
        dismiss()
        if (verifyType == RealNameVerifyType.GAME_FIELD_REAL_NAME) {
            TwiceRealNameVerifiedHelper.showTwiceRealNameDialog(context, state)
        } else {
            RealNameVerifiedHelper.showRealNameDialog(context, state)
        }
    }

    private fun onGiveUp() {
        GameLogger.logDebug(TAG, "retention dialog: give up, force = ${isForce()}")
        // Read before dismiss(). With no cached state the messenger is null, and the callback is
        // still sent with it.
        val messenger = currentState()?.messenger
        dismiss()
        // Example: a popup with isForce == 1 gives the exit-game result, while a null popup gives
        // the cancel result.
        val result = if (isForce()) "RESULT_REALNAME_VERIFY_EXIST_GAME" else "RESULT_REALNAME_VERIFY_CANCLE"
        RealNameVerifyManager.getInstance().sendCallback(result, messenger)
    }

    override fun show() {
        // The manager's current dialog state is recorded before the window appears.
        RealNameVerifyManager.getInstance().setCurrentShowRealNameDialogState(2)
        super.show()
        // Set after super.show(), so a confirm dialog shown later replaces the reference.
        instance = this
    }

    override fun dismiss() {
        super.dismiss()
        // The identity check keeps a newer dialog's reference when an older one is dismissed.
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        private const val TAG = "RealNameConfirmDialog"

        @JvmStatic
        var instance: RealNameConfirmDialog? = null
            /**
             * Only this class writes it; other code can only read which confirm dialog is on
             * screen.
             */
            private set
    }
}
