/*
 * Supplies a concrete upgrade dialog with a fixed layout and localized button texts. Callers set
 * the button click listeners and may pass a description that replaces the default one.
 */
package com.nearme.gamecenter.sdk.framework.update.game.dialog

import android.text.TextUtils
import android.view.View
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity

open class BaseUpgradeDialog(
        activity: BaseActivity,
        val desc: String?
) :
        AbsUpgradeDialog(activity) {
    private val TAG = "BaseUpgradeDialog"

    /**
     * Must be set before the dialog's content is initialized, since the base class reads it only
     * then.
     */
    private var leftListener: View.OnClickListener? = null

    private var rightListener: View.OnClickListener? = null

    override val rightBtnClickListener: View.OnClickListener?
        get() = rightListener

    override val leftBtnClickListener: View.OnClickListener?
        get() = leftListener

    fun setRightClickListener(listener: View.OnClickListener) {
        rightListener = listener
    }

    fun setLeftClickListener(listener: View.OnClickListener) {
        leftListener = listener
    }

    override val leftBtnText: String
        get() = if (mType == UPGRADE_TYPE_PROMPT) {
            context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_upgrade_dialog_upg_cancel)
        } else {
            context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_upgrade_dialog_upg_later)
        }

    override val rightBtnText: String
        get() = context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_upgrade_dialog_upg_right_now)

    override val layoutResId: Int
        get() = com.nearme.gamecenter.sdk.framework.R.layout.gcsdk_framework_base_upgrade_layout

    override val descText: String?
        get() {
            // An empty or null desc falls back to the base class's default description text.
            return if (!TextUtils.isEmpty(desc)) desc else super.descText
        }
}
