/*
 * Relays download status callbacks to the upgrade dialogs by posting each one to the supplied
 * handler, which then calls the manager's dialogManager and does nothing if that is null.
 * installComplete and taskStarted show the upgrade dialog with GameUpgradeManager's upgradeType
 * and updateDesc. taskComplete, taskNotFound and taskNotReady show the downloading dialog. Each
 * dialog receives upgradeByMarket unchanged.
 */
package com.nearme.gamecenter.sdk.framework.update.game

import android.os.Handler
import com.nearme.gamecenter.sdk.framework.update.game.base.IDownloadStatus
import android.content.Context
import kotlin.reflect.KFunction1

internal class DownloadStatusListener(
        private val handler: Handler,
        private val manager: GameUpgradeManager,
        private val upgradeByMarket: KFunction1<Context, Unit>
) : IDownloadStatus {


    override fun installComplete() {
        // Posting moves the dialog work onto the handler's thread, and dialogManager, upgradeType
        // and updateDesc are read only when the posted block runs, not when the callback fires.
        handler.post{
            manager.dialogManager
                    ?.showUpgradeDialog(
                            GameUpgradeManager.upgradeType,
                            upgradeByMarket,
                            GameUpgradeManager.updateDesc
                    )

        }
    }

    override fun taskComplete() {
        handler.post {
            manager.dialogManager
                    ?.showDownloadingDialog(upgradeByMarket)

        }
    }

    override fun taskNotFound() {
        // A missing task gets the same downloading dialog as a completed one.
        handler.post {

            manager.dialogManager
                    ?.showDownloadingDialog(upgradeByMarket)
        }
    }

    override fun taskNotReady() {
        handler.post {
            manager.dialogManager
                    ?.showDownloadingDialog(upgradeByMarket)
        }
    }

    override fun taskStarted() {
        handler.post {
            manager.dialogManager
                    ?.showUpgradeDialog(
                            GameUpgradeManager.upgradeType,
                            upgradeByMarket,
                            GameUpgradeManager.updateDesc
                    )
        }
    }

}
