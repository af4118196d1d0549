package com.nearme.gamecenter.sdk.pay.report

import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

/**
 * Pay-side statistics of the share page: [report] counts one showing of the role-share limit
 * dialog (a shared account may not pay for others).
 */
object PayReporter {

    private const val CATEGORY = "100153"
    private const val EVENT_ROLE_SHARE_PAY_LIMIT = "5330"

    @JvmStatic
    fun report() {
        StatHelper.reportWithMap(
            SdkUtil.getApplicationContext(), CATEGORY, EVENT_ROLE_SHARE_PAY_LIMIT,
            false, "role share pay limit", null, true
        )
    }
}
