/*
 * Reports a failed attempt to start the upgrade through the market as a statistics event with the
 * game id, result code and message, and ignores success.
 */
package com.nearme.gamecenter.sdk.framework.update.game

import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum

internal class MarketUpgradeCallback : ResultCallback{


    override fun onFailed(resultCode: Int, resultMsg: String?) {
        val parameter: MutableMap<String, String> = HashMap()
        val gameId = ScreenUtil.getGameId()
        parameter["gc53"] = gameId.toString()
        parameter["code"] = resultCode.toString()
        // A null message is recorded as "unknown" so the map gets no null value.
        parameter["msg"] = resultMsg?:"unknown"
        StatisticsEnum.statistics(StatisticsEnum.GAME_UPGRADE_START_MARKET_FAILED, parameter)
    }

    /**
     * Success needs no action here.
     */
    override fun onSuccess(resultCode: Int, resultMsg: String?) {
    }

}
