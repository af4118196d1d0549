/*
 * Reads the fetch-token count from the current game's login info, for use as a statistics
 * parameter.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.events

import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils

object StatParamContants {

    fun getFetchTokenTimes(): Int {
        return GameConfigUtils.getCurrentGameLoginInfoBean().fetchTokenTimes
    }

}
