package com.nearme.gamecenter.sdk.pay.component.helper

import android.util.Pair

/**
 * Country code and currency code for the device's region. An unknown region keeps its own code
 * as the country and pays in USD.
 */
object RegionCurrencyHelper {

    private val currencies = mapOf(
        "CN" to "CNY", "HK" to "HKD", "MO" to "MOP", "TW" to "TWD", "IN" to "INR", "ID" to "IDR",
        "MY" to "MYR", "PH" to "PHP", "TH" to "THB", "VN" to "VND", "SG" to "SGD", "JP" to "JPY",
        "KR" to "KRW", "US" to "USD", "GB" to "GBP"
    )

    @JvmStatic
    fun getRegionCurrency(region: String?): Pair<String, String> {
        val country = region?.trim()?.uppercase().takeUnless { it.isNullOrEmpty() } ?: "CN"
        return Pair(country, currencies[country] ?: "USD")
    }
}
