package com.nearme.gamecenter.sdk.framework.update

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.view.View
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.framework.interactive.update.IUpdate

/**
 * What the screens ask of the plug-in's own update: the calls go to the IUpdate service bound in
 * the registrations. Without that service there is nothing to upgrade: checks fail and the
 * switches read false.
 */
class UpgradeHelper {
    companion object {
        private const val NO_UPDATE_SERVICE = "no update service"

        private fun update(): IUpdate? = ServiceLocator.getService(IUpdate::class.java)

        /** Whether the user may start an upgrade by hand. */
        @JvmStatic
        fun isUpgradeSupported(): Boolean = update()?.getUpgradeSwitch() ?: false

        /** Whether a newer plug-in is pre-installed and waits for the next start. */
        @JvmStatic
        fun hasUpgrade(): Boolean = update()?.hasUpgrade() ?: false

        @JvmStatic
        fun hasPendingUpgrade(): Boolean = hasUpgrade()

        /** Asks the server for upgrades; callback gets the server's answer or the failure reason. */
        @JvmStatic
        fun checkUpgrade(context: Context?, callback: IDataCallback<Any, String>?) {
            val service = update()
            if (service == null || context == null) {
                callback?.onFailed(NO_UPDATE_SERVICE)
                return
            }
            service.requestUpdate(context, object : ResultCallback<Any, String> {
                override fun onSuccess(result: Any) {
                    callback?.onSuccess(result)
                }

                override fun onFailure(error: String) {
                    callback?.onFailed(error)
                }
            })
        }

        @JvmStatic
        fun checkUpdate(context: Context?, callback: IDataCallback<Any, String>?) = checkUpgrade(context, callback)

        /** The upgrade in the server's answer that is newer than this plug-in, null if none. */
        @JvmStatic
        fun parseUpgradeInfo(context: Context?, response: Any?): Any? = update()?.getUpgradeInfo(context, response)

        @JvmStatic
        fun getUpdateInfo(context: Context?, response: Any?): Any? = parseUpgradeInfo(context, response)

        @JvmStatic
        fun showUpgradeDialog(fm: FragmentManager?, listener: View.OnClickListener?) {
            update()?.showUpgradeAlertDialog(fm, listener)
        }

        /** Downloads and pre-installs the upgrade parseUpgradeInfo picked. */
        @JvmStatic
        fun startUpgrade(activity: Activity, upgradeInfo: Any, isAutoDownload: Boolean) {
            update()?.upgradePatch(activity, upgradeInfo, isAutoDownload)
        }
    }
}
