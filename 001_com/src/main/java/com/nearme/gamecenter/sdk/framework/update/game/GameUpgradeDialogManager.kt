/*
 * Shows the game-upgrade dialogs for one activity and records exposure and click statistics for
 * each. Each of the four dialogs is created on first use and cached in its field, and every show
 * method first calls dismissAll, so at most one of them is visible at a time. Listeners are bound
 * only when a dialog is created, so the upgradeByMarket callback and description from that first
 * call are used by every later showing. Declining a forced upgrade leads to a reminder dialog, and
 * the reminder and downloading dialogs exit the game from their left button.
 */
package com.nearme.gamecenter.sdk.framework.update.game

import android.content.Context
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.update.game.dialog.AbsUpgradeDialog
import com.nearme.gamecenter.sdk.framework.update.game.dialog.BaseUpgradeDialog
import com.nearme.gamecenter.sdk.framework.update.game.dialog.DownloadingDialog
import com.nearme.gamecenter.sdk.framework.update.game.dialog.PromptUpgradeDialog
import com.nearme.gamecenter.sdk.framework.update.game.dialog.UpgradeReminderDialog
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.plugin.framework.activity.PluginActivity

/**
 * context is both the dialogs' owner and the Context passed to upgradeByMarket; the exit buttons
 * cast it to PluginActivity, which throws ClassCastException if it is not one.
 */
class GameUpgradeDialogManager(private val context: BaseActivity) {

    /**
     * Each field stays null until its dialog is first shown; afterwards the same instance is
     * reused, not rebuilt.
     */
    private var mForceUpgradeDialog: BaseUpgradeDialog? = null
    private var mPromptUpgradeDialog: BaseUpgradeDialog? = null
    private var mReminderDialog: BaseUpgradeDialog? = null
    private var mDownloadingDialog: BaseUpgradeDialog? = null

    /**
     * Types other than the force and prompt types show nothing. For the force type the dialog
     * receives GameUpgradeManager.forceUpgradeType(), which later decides whether its left button
     * reacts.
     */
    fun showUpgradeDialog(type: Int, upgradeByMarket: (Context) -> Unit, desc: String?) {
        when (type) {
            AbsUpgradeDialog.forceUpgradeType() -> {
                showForceUpgradeDialog(
                    GameUpgradeManager.forceUpgradeType(),
                    upgradeByMarket,
                    desc
                )
            }
            AbsUpgradeDialog.promptUpgradeType() -> {
                showPromptUpgradeDialog(upgradeByMarket, desc)
            }
        }
    }

    private fun showForceUpgradeDialog(type: Int, upgradeByMarket: (Context) -> Unit, upgradeDesp: String?) {
        dismissAll()
        var firstCreate = false
        if (mForceUpgradeDialog == null) {
            mForceUpgradeDialog = BaseUpgradeDialog(context, upgradeDesp)
            firstCreate = true
            // The right button (button_id "1") closes the dialog and hands off to the market
            // upgrade.
            mForceUpgradeDialog?.setRightClickListener { view ->
                mForceUpgradeDialog?.dismiss()
                upgradeByMarket(context)
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_FORCE_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "1")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
            }
            mForceUpgradeDialog?.setLeftClickListener { view ->
                if (type == AbsUpgradeDialog.forceUpgradeType()) {
                    // Declining a forced upgrade does not end the flow; the reminder dialog then
                    // offers upgrade or exit.
                    showReminderDialog(context, upgradeByMarket)
                    mForceUpgradeDialog?.dismiss()
                    StatisticsEnum.statistics(
                        StatisticsEnum.GAME_UPGRADE_FORCE_DIALOG_CLICK,
                        BuilderMap()
                            .put_("button_id", "0")
                            .putAll_(GameUpgradeManager.statisticsProps())
                    )
                }
            }
        }
        mForceUpgradeDialog?.show()
        // Exposure is counted once per manager instance, on creation, not on every re-show.
        if (firstCreate) {
            StatisticsEnum.statistics(
                StatisticsEnum.GAME_UPGRADE_FORCE_DIALOG_EXPOSED,
                GameUpgradeManager.statisticsProps()
            )
        }
    }

    private fun showPromptUpgradeDialog(upgradeByMarket: (Context) -> Unit, upgradeDesp: String?) {
        dismissAll()
        var firstCreate = false
        if (mPromptUpgradeDialog == null) {
            mPromptUpgradeDialog = PromptUpgradeDialog(context, upgradeDesp)
            firstCreate = true
            mPromptUpgradeDialog?.setRightClickListener { view ->
                mPromptUpgradeDialog?.dismiss()
                upgradeByMarket(context)
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_WARN_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "1")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
            }
            // Declining the optional upgrade closes the dialog and finishes the host activity.
            mPromptUpgradeDialog?.setLeftClickListener {
                mPromptUpgradeDialog?.dismiss()
                context.finish()
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_WARN_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "0")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
            }
        }
        mPromptUpgradeDialog?.show()
        if (firstCreate) {
            StatisticsEnum.statistics(
                StatisticsEnum.GAME_UPGRADE_WARN_DIALOG_EXPOSED,
                GameUpgradeManager.statisticsProps()
            )
        }
    }

    private fun showReminderDialog(activity: BaseActivity, upgradeByMarket: (Context) -> Unit) {
        dismissAll()
        var firstCreate = false
        if (mReminderDialog == null) {
            mReminderDialog = UpgradeReminderDialog(activity)
            firstCreate = true
            // The left button (button_id "0") exits the game, passing the dialog's owner activity
            // along.
            mReminderDialog?.setLeftClickListener { view ->
                mReminderDialog?.dismiss()
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_RETAIN_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "0")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
                SdkUtil.exitGame(activity as PluginActivity, mReminderDialog?.ownerActivity)
            }
            // Unlike the force and prompt dialogs, this right button leaves the reminder open
            // while the market upgrade starts.
            mReminderDialog?.setRightClickListener { view ->
                upgradeByMarket(activity)
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_RETAIN_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "1")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
            }
        }
        mReminderDialog?.show()
        if (firstCreate) {
            StatisticsEnum.statistics(
                StatisticsEnum.GAME_UPGRADE_RETAIN_DIALOG_EXPOSED,
                GameUpgradeManager.statisticsProps()
            )
        }
    }

    /**
     * Public so callers can switch to a downloading state. Its buttons mirror the reminder: "0"
     * exits the game, and "1" starts the market upgrade without dismissing.
     */
    fun showDownloadingDialog(upgradeByMarket: (Context) -> Unit) {
        dismissAll()
        var firstCreate = false
        if (mDownloadingDialog == null) {
            mDownloadingDialog = DownloadingDialog(context)
            firstCreate = true
            mDownloadingDialog?.setLeftClickListener {
                mDownloadingDialog?.dismiss()
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_DOWNLOADING_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "0")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
                SdkUtil.exitGame(context as PluginActivity, mDownloadingDialog?.ownerActivity)
            }
            mDownloadingDialog?.setRightClickListener {
                upgradeByMarket(context)
                StatisticsEnum.statistics(
                    StatisticsEnum.GAME_UPGRADE_DOWNLOADING_DIALOG_CLICK,
                    BuilderMap()
                        .put_("button_id", "1")
                        .putAll_(GameUpgradeManager.statisticsProps())
                )
            }
        }
        mDownloadingDialog?.show()
        if (firstCreate) {
            StatisticsEnum.statistics(
                StatisticsEnum.GAME_UPGRADE_DOWNLOADING_DIALOG_EXPOSED,
                GameUpgradeManager.statisticsProps()
            )
        }
    }

    /**
     * Only dialogs that exist and are showing are dismissed; the cached instances are kept for
     * reuse.
     */
    fun dismissAll() {
        if (mForceUpgradeDialog != null && mForceUpgradeDialog?.isShowing == true) {
            mForceUpgradeDialog?.dismiss()
        }
        if (mPromptUpgradeDialog != null && mPromptUpgradeDialog?.isShowing == true) {
            mPromptUpgradeDialog?.dismiss()
        }
        if (mReminderDialog != null && mReminderDialog?.isShowing == true) {
            mReminderDialog?.dismiss()
        }
        if (mDownloadingDialog != null && mDownloadingDialog?.isShowing == true) {
            mDownloadingDialog?.dismiss()
        }
    }
}
