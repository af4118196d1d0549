package com.nearme.gamecenter.sdk.operation.anti_indulgence.rule

import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeRuleDto

/**
 * The play-time rule applied while the server's rule can't be had: minors may play
 * PLAYABLE_MINUTES on Fridays, weekends and holidays and not at all on other days; the rest of the
 * day is curfew. Results are reported every UPLOAD_MINUTES. token is the account the rule is for.
 */
object RuleSupplier {

    private const val PLAYABLE_MINUTES = 60
    private const val DAY_MINUTES = 1440
    private const val UPLOAD_MINUTES = 5

    @Volatile
    var token: String? = null

    fun getSupplyRule(): YouthTimeRuleDto {
        val playable = if (SystemTimeUtil.isWeekend()) PLAYABLE_MINUTES else 0
        val rule = YouthTimeRuleDto()
        rule.uploadTime = UPLOAD_MINUTES
        rule.playTimeCap = playable
        rule.forbidDurationTime = DAY_MINUTES - playable
        return rule
    }
}
