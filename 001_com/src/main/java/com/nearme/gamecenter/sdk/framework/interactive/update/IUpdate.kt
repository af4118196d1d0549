package com.nearme.gamecenter.sdk.framework.interactive.update

import android.app.FragmentManager
import android.content.Context
import android.view.View
import com.nearme.gamecenter.sdk.base.ResultCallback

/**
 * The plug-in's own update: asks the server for a newer plug-in, downloads and pre-installs it,
 * and shows the upgrade notice.
 */
interface IUpdate {
    /** Whether the user may start an upgrade by hand. */
    fun getUpgradeSwitch(): Boolean

    /** Whether a newer plug-in is pre-installed and waits for the next start. */
    fun hasUpgrade(): Boolean

    /** Asks the server and, when it offers a newer plug-in, downloads it on its own. */
    fun checkUpdate(context: Context?)

    /** Asks the server; the callback gets the server's list of upgrades or the failure reason. */
    fun requestUpdate(context: Context, callback: ResultCallback<Any, String>)

    /** Downloads and pre-installs the upgrade that [getUpgradeInfo] picked. */
    fun upgradePatch(context: Context, response: Any, isAutoDownload: Boolean)

    /** The upgrade in the server's list that is newer than this plug-in, null if none. */
    fun getUpgradeInfo(context: Context?, response: Any?): Any?

    fun showUpgradeAlertDialog(fm: FragmentManager?, ml: View.OnClickListener?)
}
