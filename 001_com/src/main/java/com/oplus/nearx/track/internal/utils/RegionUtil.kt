/*
 * Reads the device region from system properties, trying keys in a fixed priority and returning
 * the first non-empty value.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.Constants

internal object RegionUtil {

    private var TAG = "Track.RegionUtil"

    internal fun getRegionMark(): String {
        var regionMapMark = SystemProperty.get(
            Constants.ThreeBrandBase64Code.REGION_MASK_PROPERTIES_PIPELINE_R, ""
        )
        // Keys are tried in priority order: the pipeline R key, then the R key, then the Q key,
        // and finally the OEM key, whose value is returned even when empty.
        if (regionMapMark.isNotEmpty()) {
            return regionMapMark
        }
        regionMapMark = SystemProperty.get(
            Constants.ThreeBrandBase64Code.REGION_MASK_PROPERTIES_R, ""
        )
        if (regionMapMark.isNotEmpty()) {
            return regionMapMark
        }
        regionMapMark = SystemProperty.get(
            Constants.ThreeBrandBase64Code.REGION_MASK_PROPERTIES_Q, ""
        )
        if (regionMapMark.isNotEmpty()) {
            return regionMapMark
        }
        return SystemProperty.get(Constants.ThreeBrandBase64Code.REGION_OEM_PROPERTIES, "")
    }

    internal fun getRegionCode(): String {
        var regionMapMark = SystemProperty.get(
            Constants.ThreeBrandBase64Code.REGION_OPLUS_PROPERTIES, ""
        )
        // Falls back to the generic region key only when the oplus key is empty; the result can
        // still be empty.
        if (regionMapMark.isEmpty()) {
            regionMapMark = SystemProperty.get(
                Constants.ThreeBrandBase64Code.REGION_PROPERTIES, ""
            )
        }
        return regionMapMark
    }
}
