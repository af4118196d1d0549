/*
 * Reports a FAQ entry click to statistics as event "1001", sending only the entry type's typeValue
 * under ClickEnterType in the data map.
 */
package com.nearme.gamecenter.sdk.framework.staticstics.network

import android.content.Context
import com.nearme.gamecenter.sdk.framework.oaps.FAQOapsUtils
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper

object FAQReporter {

    fun report(context: Context, faqEntryType: FAQOapsUtils.FAQEntryType) {
        val data:MutableMap<String, String> = HashMap()
        data["ClickEnterType"] = faqEntryType.typeValue
        StatHelper.reportWithMap(context, "", "1001", true, "", data, true)
    }
}
