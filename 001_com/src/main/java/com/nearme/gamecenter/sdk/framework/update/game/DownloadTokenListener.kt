/*
 * Handles the reply to a download-token network request. A non-null reply's ticket is stored
 * through GameUpgradeManager.setDownloadToken. A failure is reported as a statistics event
 * carrying the token and error code, then logged under the manager's TAG.
 */
package com.nearme.gamecenter.sdk.framework.update.game

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.NetWorkEngineListener
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.oppo.game.sdk.domain.dto.pushresource.PushTicketDto
import com.syterex.network.internal.NetWorkError

internal class DownloadTokenListener(
        private val token: String?,
        private val manager: GameUpgradeManager
) : NetWorkEngineListener<PushTicketDto?> {



    override fun onResponse(pushTicketDto: PushTicketDto?) {
        handlePushTicket(pushTicketDto)
    }

    fun handlePushTicket(pdo: PushTicketDto?) {
        // On a null reply setDownloadToken is not called, so whatever token was stored before
        // stays as it was.
        if (pdo == null){
            return
        }
        GameUpgradeManager.setDownloadToken(pdo.ticket)
    }

    override fun onErrorResponse(netWorkError: NetWorkError) {
        val parameter: MutableMap<String, String> = HashMap()
        // The token entry is added only when the token is non-null, while the code entry is added
        // on every failure.
        token?.let { parameter["gc53"] = it }
        parameter["code"] = netWorkError.errorCode.toString()
        StatisticsEnum.statistics(StatisticsEnum.GAME_UPGRADE_GET_DOWNLOAD_TOKEN_FAILED, parameter)
        GameLogger.logError(manager.TAG, "GetAutoDownloadRequest error  "
                + netWorkError.errorCode)
    }

}
