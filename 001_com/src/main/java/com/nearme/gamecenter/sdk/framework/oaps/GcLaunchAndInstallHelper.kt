/*
 * Asks the server about installing one package from another, and in both the success and error
 * cases opens the app detail page for the launched package. On success it passes along the ticket
 * from the response. Before it opens the page, the optional listener is told true after a response
 * and false after an error.
 */
package com.nearme.gamecenter.sdk.framework.oaps

import android.app.Activity
import com.nearme.gamecenter.network.request.LaunchAndInstallRequest
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.oppo.game.sdk.domain.dto.pushresource.PushTicketDto
import com.syterex.network.internal.NetWorkError

object GcLaunchAndInstallHelper {

    interface LaunchAndInstallListener {
        fun onLaunchAndInstall(isAutoInstall: Boolean)
    }

    fun launchAndInstallPkg(
        activity: Activity,
        currentPkgName: String,
        launchedPkgName: String,
        listener: LaunchAndInstallListener?
    ) {
        val launchAndInstallRequest =
            LaunchAndInstallRequest(currentPkgName, launchedPkgName, 1)

        GcSdkNetBizManager.getInstance().sendRequest(launchAndInstallRequest, object :
            NetWorkEngineListener<PushTicketDto> {
            override fun onResponse(pushTicketDto: PushTicketDto?) {
                // A null response turns into an empty ticket. getTicket() may still yield null,
                // which is why the type is nullable.
                val ticket: String? = if (pushTicketDto != null) pushTicketDto.getTicket() else ""
                // The result is true whenever any response arrives, even a null one, and the
                // listener hears it before the page opens.
                listener?.onLaunchAndInstall(true)
                GcLauncherManager.openAppDetailWithVersion(
                    activity,
                    launchedPkgName,
                    "",
                    ticket,
                    ""
                )
            }

            override fun onErrorResponse(netWorkError: NetWorkError) {
                // On a network error the listener gets false and the detail page still opens, with
                // an empty ticket.
                listener?.onLaunchAndInstall(false)
                GcLauncherManager.openAppDetailWithVersion(
                    activity,
                    launchedPkgName,
                    "",
                    "",
                    ""
                )
            }
        })
    }
}
