/*
 * Upgrade reminder with a fixed title and description from string resources. Its left button label
 * depends on the inherited mType, and it passes an empty description to the base.
 */
package com.nearme.gamecenter.sdk.framework.update.game.dialog

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.R

class UpgradeReminderDialog(context: BaseActivity) : BaseUpgradeDialog(context, "") {
    override val leftBtnText: String get() {
        // When mType equals UPGRADE_TYPE_FORCE, the left button shows the quit label instead of
        // the later label. Because the getter is evaluated on each access, the label follows mType
        // at that moment.
        return if (mType == UPGRADE_TYPE_FORCE) {
            context.getString(R.string.gcsdk_upgrade_dialog_upg_quit)
        } else {
            context.getString(R.string.gcsdk_upgrade_dialog_upg_later)
        }
    }

    override val rightBtnText: String get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_upg_now)
    }

    override val titleText: String? get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_back_home)
    }

    override val descText: String? get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_warn_desc)
    }


}
