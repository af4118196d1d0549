package com.nearme.gamecenter.sdk.framework.update.game.dialog

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.R

class UpgradeReminderDialog(context: BaseActivity) : BaseUpgradeDialog(context, "") {
    override fun getLeftBtnText(): String {
        // A forced upgrade shows quit on the left button, and any other type shows later. The
        // right button always offers upgrading now.
        return if (mType == UpgradeType.UPGRADE_TYPE_FORCE) {
            context.getString(R.string.gcsdk_upgrade_dialog_upg_quit)
        } else {
            context.getString(R.string.gcsdk_upgrade_dialog_upg_later)
        }
    }

    override fun getRightBtnText(): String {
        return context.getString(R.string.gcsdk_upgrade_dialog_upg_now)
    }

    override fun getTitleText(): String? {
        return context.getString(R.string.gcsdk_upgrade_dialog_back_home)
    }

    override fun getDescText(): String? {
        return context.getString(R.string.gcsdk_upgrade_dialog_warn_desc)
    }


}
