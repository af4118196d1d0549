/*
 * Reads app, build, carrier and network facts from the Android context for config matching. The
 * lookups that query system services or the package manager catch their exceptions and return a
 * fallback instead.
 */
package o_com.heytap.nearx.cloudconfig.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import o_com.heytap.nearx.cloudconfig.api.NETWORK_UNKNOWN

/**
 * The facts of this device and app that configs are matched on.
 */
class DeviceInfo(private val context: Context) {

    fun getPackageName(): String = context.packageName

    /**
     * Falls back to the package name when the label cannot be read.
     */
    fun getAppName(): String = try {
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    } catch (e: Exception) {
        context.packageName
    }

    /**
     * Falls back to 0 when the package info cannot be read.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    /**
     * Prefers the system property and uses Build.DISPLAY when the property is unset or unreadable.
     */
    fun getRomVersion(): String = SystemPropertyReflect.get("ro.build.display.id", Build.DISPLAY ?: "")

    /** The mobile network operator's name, empty when there is none. */
    val carrier: String
        get() = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }

    fun carrier(): String = carrier

    val networkType: String
        get() = getNetworkType(context)

    /**
     * Any known transport counts as connected, so Ethernet does too.
     */
    val isConnectNet: Boolean
        get() = getNetworkType(context) != NETWORK_UNKNOWN

    companion object {
        /** "WIFI", "MOBILE", "ETHERNET" or "UNKNOWN" (no network). */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun getNetworkType(context: Context): String = try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // caps is null when there is no active network.
            val caps = cm.getNetworkCapabilities(cm.activeNetwork)
            when {
                caps == null -> NETWORK_UNKNOWN
                // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular
                // transports is "WIFI".
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                else -> NETWORK_UNKNOWN
            }
        } catch (e: Exception) {
            NETWORK_UNKNOWN
        }
    }
}
