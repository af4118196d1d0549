package o_com.heytap.nearx.cloudconfig

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * One row of an area-host config: the host serving an area (country code) for a tag such as BIZ
 * or TECH. [state] tells how it was found: 1 matched, 2 spliced from the area, 0 not matched.
 */
data class AreaHostEntity @JvmOverloads constructor(
    @FieldIndex(index = 1)
    var area: String = "",
    @FieldIndex(index = 2)
    var host: String = "",
    @FieldIndex(index = 3)
    var countryCode: String? = null,
    @FieldIndex(index = 4)
    var tag: String = "",
    var state: Int = 0
)
