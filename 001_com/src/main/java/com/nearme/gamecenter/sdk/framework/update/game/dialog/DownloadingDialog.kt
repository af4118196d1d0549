/*
 * Upgrade dialog shown while downloading. It passes an empty description to BaseUpgradeDialog and
 * overrides the title, the description and both button labels with string resources, read from the
 * context on every property access.
 */
package com.nearme.gamecenter.sdk.framework.update.game.dialog

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.R

class DownloadingDialog(activity: BaseActivity) : BaseUpgradeDialog(activity, "") {

    override val titleText: String? get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_downloading)
    }

    override val descText: String? get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_downloading_desc)
    }

    override val leftBtnText: String get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_upg_quit)
    }

    override val rightBtnText: String get() {
        return context.getString(R.string.gcsdk_upgrade_dialog_upg_review)
    }
}
