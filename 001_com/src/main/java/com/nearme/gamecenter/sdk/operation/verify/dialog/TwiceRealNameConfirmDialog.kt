/*
 * Shows a full-width system dialog anchored to the bottom of the screen. It sets the user's
 * current real name and ID, masked, beside the system's real name and ID, shown as given. The
 * caller passes a click listener, which becomes the confirm button's handler. After show() has run
 * onCreate and bound the views, the caller fills the four text fields through the setters. The
 * cancel button reopens the twice real-name dialog from the cached wait state, dismisses this
 * dialog and reports a trace event. show and dismiss keep a companion reference to the dialog that
 * is showing.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseDialog
import com.nearme.gamecenter.sdk.framework.ui.dialog.DialogType
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkTwiceRealNameConfirmDialogBinding
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameDataCache
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedActivity
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedHelper

class TwiceRealNameConfirmDialog(context: Context?, listener: View.OnClickListener) : BaseDialog(context, DialogType.SYSTEM) {
    private var rootView: View? = null
    /**
     * Assigned only in onCreate, so calling any setter before show() has created the dialog throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding:GcsdkTwiceRealNameConfirmDialogBinding
    private val tag = "TwiceRealNameConfirmDialog"
    private val clickListener: View.OnClickListener
    private var isForce = true

    init {
        this.clickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gcsdk_twice_real_name_confirm_dialog)
        rootView = findViewById<View?>(R.id.twice_realname_confirm_dialog)
        binding = GcsdkTwiceRealNameConfirmDialogBinding.bind(rootView!!)
        useFullWidth()
        playInAnimation()
        // Touches outside the dialog do not close it, so it closes through the buttons or the back
        // key.
        setCanceledOnTouchOutside(false)
        // The cancel button is wired to onConfirmClick, and the confirm button to the caller's
        // listener.
        binding.cancelButton.setOnClickListener({ view ->onConfirmClick(this,view) })
        binding.confirmButton.setOnClickListener(this.clickListener)
    }

    private fun onConfirmClick(dialog: TwiceRealNameConfirmDialog,v: View?) {
        // Passes the cached wait-dialog state so that the earlier dialog reopens on the top
        // activity with that state, and only then closes this one.
        TwiceRealNameVerifiedHelper.showTwiceRealNameDialog(BaseActivity.getTopActivity(),TwiceRealNameDataCache.getInstance().waitDialogState)
        dialog.dismiss()
        val map:MutableMap<String,String> = mutableMapOf<String, String>("is_second" to "1")
        // The trace id is null when no wait state or handler is cached, because the ?. chain stops
        // at the first null.
        StatHelper.reportWithTrace(dialog.context, "100151", "10008", null, false, null, map, TwiceRealNameDataCache.getInstance().waitDialogState?.handler?.getRealNameTraceId())

    }

    fun setCurrentRealName(realName: String) {
        // Empty input leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(realName)) {
            binding.currRealNameText.text = maskRealName(realName)
        }
    }

    fun setCurrentID(userId: String) {
        if (!TextUtils.isEmpty(userId)) {
            binding.currIdText.text = maskIDCard(userId)
        }
    }

    fun setSystemRealName(realName: String) {
        if (!TextUtils.isEmpty(realName)) {
            // Unlike the current values, the system values are shown without masking.
            binding.sysRealNameText.text = realName
        }
    }

    fun setSystemID(userId: String) {
        if (!TextUtils.isEmpty(userId)) {
            binding.sysIdText.text = userId
        }
    }
    private fun useFullWidth() {
        val dialogWindow = window
        val params = dialogWindow?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes back is what makes the window apply the new width.
        dialogWindow?.attributes = params
    }
    private fun playInAnimation() {
        window?.setGravity(Gravity.BOTTOM)
        var root: ViewGroup.MarginLayoutParams? = null
        try {
            // The cast throws if the root has another kind of layout params; the exception is
            // logged, and the null check below falls back to new params.
            root = this.rootView?.layoutParams as ViewGroup.MarginLayoutParams?
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        if (null == root) {
            root = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val p = DensityUtil.dp2px(context, 16f)
        // Side margins of 16dp and a bottom margin of 24dp keep the bottom-anchored dialog off the
        // screen edges.
        root.setMargins(p, 0, p, DensityUtil.dp2px(context, 24f))
        try {
            this.rootView?.layoutParams = root
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }

    }
    private fun maskRealName(realName: String): String {
        if (realName.isEmpty()) {
            return realName
        }

        // Keeps only the first character, so "Alice" (length 5) becomes "A" plus 4 stars, "A****",
        // and a one-character name is returned unchanged.
        val maskedLength = realName.length - 1
        val maskedSection = "*".repeat(maskedLength)

        return realName[0].toString() + maskedSection
    }

    // Keeps the first and the last character and masks everything in between.
    private fun maskIDCard(idCard: String): String {
        if (idCard.isEmpty() && (idCard.length > 3)) {
            return idCard
        }

        // For example, "110105" has length 6, so 4 stars go between the ends, giving "1****5".
        val maskedLength = idCard.length - 2
        val maskedSection = "*".repeat(maskedLength)

        return idCard[0].toString() + maskedSection + idCard[idCard.length - 1]
    }

    override fun show() {
        // Records state 3 with the manager before the dialog becomes visible.
        RealNameVerifyManager.getInstance().setCurrentShowRealNameDialogState(3)
        super.show()
        setTopDialog(this)
        twiceRealNameConfirmDialog = this
    }

    override fun dismiss() {
        super.dismiss()
        setTopDialog(null)
        twiceRealNameConfirmDialog = null
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameLogger.logDebug(tag, "实名信息确认弹框，按下了返回键")
            // Returning true consumes the back key, so the dialog stays open while that activity
            // is on top; otherwise the default handling applies.
            if (BaseActivity.getTopActivity() is TwiceRealNameVerifiedActivity) {
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        private var twiceRealNameConfirmDialog: TwiceRealNameConfirmDialog? = null

        /**
         * Both getters return the same field, which show() sets and dismiss() clears.
         */
        fun getTopDialog(): TwiceRealNameConfirmDialog? {
            return twiceRealNameConfirmDialog
        }

        fun getTwiceRealNameConfirmDialog(): TwiceRealNameConfirmDialog? {
            return twiceRealNameConfirmDialog
        }

        @Synchronized
        private fun setTopDialog(dialog: TwiceRealNameConfirmDialog?) {
            twiceRealNameConfirmDialog = dialog
        }
    }
}
