package com.oplus.nearx.track

/**
 * The device's standard ids: DUID and OUID (empty when not given).
 */
data class StdId(val duid: String? = "", val ouid: String? = "")
