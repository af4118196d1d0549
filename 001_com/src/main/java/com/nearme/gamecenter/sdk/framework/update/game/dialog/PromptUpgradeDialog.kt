/*
 * Upgrade prompt that shows a caller-supplied description, with "later" and "right now" button
 * labels. It does not override the title, so the title comes from BaseUpgradeDialog.
 */
package com.nearme.gamecenter.sdk.framework.update.game.dialog

import android.text.TextUtils
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.R

class PromptUpgradeDialog(activity: BaseActivity, desc: String?) : BaseUpgradeDialog(activity, desc) {
    private val tag = "PromptUpgradeDialog"


    override val leftBtnText: String get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_upg_later)
    }

    override val rightBtnText: String get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_upg_right_now)
    }

    override val descText: String? get() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the warn
        // description resource.
        return if (!TextUtils.isEmpty(desc)) {
            desc
        } else {
            context.getString(R.string.gcsdk_upgrade_dialog_warn_desc)
        }
    }


}
