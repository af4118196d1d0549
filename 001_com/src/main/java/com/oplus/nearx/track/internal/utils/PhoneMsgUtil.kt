package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.oplus.nearx.track.internal.common.Constants
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * Facts of this phone and app that go into event heads.
 */
object PhoneMsgUtil {
    val context: Context get() = GlobalConfigHelper.getContext()

    /** The mobile operator (MCC+MNC), empty without a SIM. */
    val operation: String
        get() = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator ?: ""
        } catch (e: Exception) {
            ""
        }

    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }

    val versionName: String
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    /**
     * Whether the vendor OS version (the ROM version property, "V11.3" and the like) is 11.3 or
     * later; false when the property is not there.
     */
    fun isOsVersion11_3(): Boolean {
        val rom = SystemProperty.get(Constants.ThreeBrandBase64Code.ROM_VERSION_OPLUS, "")
            .ifEmpty { SystemProperty.get(Constants.ThreeBrandBase64Code.ROM_VERSION, "") }
        val parts = Regex("(\\d+)(?:\\.(\\d+))?").find(rom)?.groupValues ?: return false
        val major = parts[1].toIntOrNull() ?: return false
        val minor = parts.getOrNull(2)?.toIntOrNull() ?: 0
        return major > 11 || (major == 11 && minor >= 3)
    }
}
