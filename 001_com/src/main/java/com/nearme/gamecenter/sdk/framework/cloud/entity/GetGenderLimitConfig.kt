package com.nearme.gamecenter.sdk.framework.cloud.entity

/**
 * Cloud config "GetGenderLimitConfig": which games may ask for the user's gender (40010), and
 * from which SDK version on. Parsed from the config's JSON text.
 */
class GetGenderLimitConfig {
    /** Lowest SDK version code that may call the API; 0 lets every version through. */
    var minSdkVersion: Int = 0

    /** Packages allowed to call the API. */
    var pkgList: List<String>? = null

    fun isVersionSupport(sdkVersion: Int): Boolean = sdkVersion >= minSdkVersion

    fun contains(pkgName: String?): Boolean = pkgName != null && pkgList?.contains(pkgName) == true

    override fun toString(): String = "GetGenderLimitConfig(minSdkVersion=$minSdkVersion, pkgList=$pkgList)"
}
