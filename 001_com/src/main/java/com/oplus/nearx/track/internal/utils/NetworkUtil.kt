/*
 * Answers connectivity questions from a cached NetworkInfo: whether the device is connected,
 * whether it is on Wi-Fi, and which network class ("WIFI", "2G" to "5G" or "UNKNOWN") it uses. The
 * cache is filled lazily from the ConnectivityManager of GlobalConfigHelper's context on the first
 * query. Whichever listener registerNetworkListener installed refreshes it later: a
 * default-network callback on API 24+, or a CONNECTIVITY_ACTION broadcast receiver on older
 * releases or when registering the callback throws. Each listener is created at most once per
 * process, so later registrations with another OnNetConnectListener are ignored. The context
 * arguments of the query methods are not used to read the network state.
 */
package com.oplus.nearx.track.internal.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object NetworkUtil {
    /**
     * Negative value lies outside the mobile subtype codes below, so getNetworkType can pass Wi-Fi
     * through the same classifier as mobile subtypes.
     */
    private const val NETWORK_TYPE_WIFI = -101
    private const val TAG = "NetworkUtil"
    private const val NETWORK_TYPE_UNKNOWN = 0
    /**
     * These codes are compared with NetworkInfo.subtype in getNetworkClassByType; any subtype not
     * listed falls to the unknown class.
     */
    private const val NETWORK_TYPE_GPRS = 1
    private const val NETWORK_TYPE_EDGE = 2
    private const val NETWORK_TYPE_UMTS = 3
    private const val NETWORK_TYPE_CDMA = 4
    private const val NETWORK_TYPE_EVDO_0 = 5
    private const val NETWORK_TYPE_EVDO_A = 6
    private const val NETWORK_TYPE_1XRTT = 7

    private const val NETWORK_TYPE_HSDPA = 8
    private const val NETWORK_TYPE_HSUPA = 9
    private const val NETWORK_TYPE_HSPA = 10
    private const val NETWORK_TYPE_IDEN = 11
    private const val NETWORK_TYPE_EVDO_B = 12
    private const val NETWORK_TYPE_LTE = 13
    private const val NETWORK_TYPE_EHRPD = 14
    private const val NETWORK_TYPE_HSPAP = 15
    private const val NETWORK_TYPE_NR = 20

    private const val NAME_MOBILE = "MOBILE"
    private const val NAME_WIFI = "WIFI"

    /**
     * Class codes are private to this object and only link getNetworkClassByType to the string
     * chosen in getNetworkType.
     */
    private const val NETWORK_CLASS_2_G = 1
    private const val NETWORK_CLASS_3_G = 2
    private const val NETWORK_CLASS_4_G = 3
    private const val NETWORK_CLASS_5_G = 4
    private const val NETWORK_CLASS_UNKNOWN = 0
    private const val NETWORK_CLASS_WIFI = -101

    /***
     * wifi状态或使用流量状态广播
     */
    private var netWorkStateReceiver: NetworkStateReceiver? = null
    private var networkCallbackImpl: NetworkCallbackImpl? = null
    /**
     * Shared cache read by every query and overwritten by both listeners; it is null before the
     * first query and whenever no network is active.
     */
    private var netWorkInfo: NetworkInfo? = null

    fun isNetworkConnected(context: Context): Boolean {
        val netWorkInfo = getNetWorkInfo()
        var result = false
        if (null != netWorkInfo) {
            // The non-short-circuit `or` counts a network that is only available, not yet
            // connected, as connected.
            result = netWorkInfo.isAvailable or netWorkInfo.isConnected
        }
        return result
    }

    fun isWifiNetwork(context: Context?): Boolean {
        // Starts as NETWORK_TYPE_NONE; only a type name matching "WIFI" case-insensitively makes
        // the result true, and the MOBILE branch only keeps it false.
        var type = 0
        val netWorkInfo = getNetWorkInfo()
        if (null != netWorkInfo) {
            val typeName = netWorkInfo.typeName
            when {
                NAME_WIFI.equals(typeName, true) -> type = NetworkType.NETWORK_TYPE_WIFI
                NAME_MOBILE.equals(typeName, true) -> type = NetworkType.NETWORK_TYPE_MOBILE
            }
        }
        return NetworkType.NETWORK_TYPE_WIFI == type
    }

    /**
     * @param context 上下文
     * @return Achieve the network state.
     */
    fun getNetworkType(context: Context): String {
        var type = ""
        val netWorkInfo = getNetWorkInfo()
        // With no cached info, or info that is neither available nor connected, the answer is
        // "UNKNOWN" without reading the type.
        if (netWorkInfo == null || !(netWorkInfo.isAvailable || netWorkInfo.isConnected)) {
            type = "UNKNOWN"
            return type
        }
        type = "UNKNOWN"
        var subType = 0
        val tmpType = netWorkInfo.type
        logger.d(
                TAG,
                "getNetworkType type=[${netWorkInfo.type}], subtype=[${netWorkInfo.subtype}], " +
                        "=[${netWorkInfo.subtypeName}]"
        )
        // Types other than Wi-Fi and mobile leave subType at 0, which classifies as "UNKNOWN"; for
        // example TYPE_MOBILE with subtype 13 maps to the 4G class and returns "4G".
        when (tmpType) {
            ConnectivityManager.TYPE_WIFI -> subType = NETWORK_TYPE_WIFI
            ConnectivityManager.TYPE_MOBILE -> subType = netWorkInfo.subtype
        }
        when (getNetworkClassByType(subType)) {
            NETWORK_CLASS_WIFI -> type = "WIFI"
            NETWORK_CLASS_5_G -> type = "5G"
            NETWORK_CLASS_4_G -> type = "4G"
            NETWORK_CLASS_3_G -> type = "3G"
            NETWORK_CLASS_2_G -> type = "2G"
            else -> {
                type = "UNKNOWN"
            }
        }
        return type
    }

    private fun getNetWorkInfo(): NetworkInfo? {
        // While the active network is null, every call queries the ConnectivityManager again
        // instead of keeping a cached null.
        if (null == netWorkInfo) {
            updateNetWorkInfo()
        }
        return netWorkInfo
    }

    private fun updateNetWorkInfo() {
        try {
            // Reads through the global context, not a caller's; on an exception the previous
            // cached value stays in place.
            val connectivityManager = GlobalConfigHelper.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            netWorkInfo = connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            logger.e(TAG, "getNetworkType error=[${e.getStackMsg()}]")
        }
    }

    fun registerNetworkListener(context: Context, connectListener: OnNetConnectListener) {
        // registerDefaultNetworkCallback needs API 24, so older releases go straight to the
        // broadcast receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0注册回调的方式
            try {
                val connectivityManager = context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (null == networkCallbackImpl) {
                    networkCallbackImpl = NetworkCallbackImpl(connectListener)
                    connectivityManager?.registerDefaultNetworkCallback(networkCallbackImpl as NetworkCallbackImpl)
                    logger.d("TrackUpload", "Register ConnectivityManager")
                }
            } catch (e: Exception) {
                logger.d("TrackUpload", "registerNetworkListener exception: ${e.message}, use registerReceiver way replace.")
                //遇到异常，走广播方式
                registerByReceiver(context, connectListener)
            }
        } else {
            //Android 7.0之前注册广播的方式
            registerByReceiver(context, connectListener)
        }
    }

    private fun registerByReceiver(context: Context, connectListener: OnNetConnectListener) {
        // Guard keeps a second call from registering a second receiver on the same action.
        if (null == netWorkStateReceiver) {
            netWorkStateReceiver = NetworkStateReceiver(connectListener)
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(netWorkStateReceiver, intentFilter)
            logger.d("TrackUpload", "Register BroadcastReceiver")
        }
    }

    /**
     * Maps a mobile subtype or the Wi-Fi sentinel to a class code: 20 gives 5G, -101 gives WIFI,
     * and 0 or any unlisted value gives UNKNOWN.
     */
    private fun getNetworkClassByType(networkType: Int): Int {
        return when (networkType) {
            NETWORK_TYPE_IDEN,
            NETWORK_TYPE_EDGE,
            NETWORK_TYPE_GPRS,
            NETWORK_TYPE_CDMA,
            NETWORK_TYPE_1XRTT -> NETWORK_CLASS_2_G
            NETWORK_TYPE_UMTS,
            NETWORK_TYPE_EHRPD,
            NETWORK_TYPE_EVDO_B,
            NETWORK_TYPE_HSPA,
            NETWORK_TYPE_HSDPA,
            NETWORK_TYPE_HSUPA,
            NETWORK_TYPE_EVDO_0,
            NETWORK_TYPE_EVDO_A,
            NETWORK_TYPE_HSPAP -> NETWORK_CLASS_3_G
            NETWORK_TYPE_LTE -> NETWORK_CLASS_4_G
            NETWORK_TYPE_WIFI -> NETWORK_CLASS_WIFI
            NETWORK_TYPE_NR -> NETWORK_CLASS_5_G
            else -> NETWORK_CLASS_UNKNOWN
        }
    }

    class NetworkStateReceiver : BroadcastReceiver {
        private var mConnectListener: OnNetConnectListener? = null

        constructor(connectListener: OnNetConnectListener?) {
            mConnectListener = connectListener
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                // Refreshes the shared cache first so isNetworkConnected reads the new state; the
                // listener is notified whether the result is true or false.
                updateNetWorkInfo()
                val isConnect = isNetworkConnected(context)
                logger.d("TrackUpload", "The network status changes, upload data. NetworkConnectedStatus = $isConnect")
                mConnectListener?.onNetConnectSuccess()
            }
        }
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback {

        private var mConnectListener: OnNetConnectListener? = null

        constructor(connectListener: OnNetConnectListener?) {
            mConnectListener = connectListener
        }

        /**
         * Refreshes the cache, then notifies the listener that a network became available.
         */
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            updateNetWorkInfo()
            logger.d("TrackUpload", "onAvailable is calling, The network status changes, upload data.")
            mConnectListener?.onNetConnectSuccess()
        }

        /**
         * Only logs; capability changes neither refresh the cache nor notify the listener.
         */
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            logger.d("TrackUpload", "onCapabilitiesChanged is calling.")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Refreshes the cache, usually to null once no default network remains, but does not
            // notify the listener.
            updateNetWorkInfo()
            logger.d("TrackUpload", "onLost is calling.")
        }
    }

    /**
     * define interface network connect listener
     */
    interface OnNetConnectListener {

        /**
         * Network Connect Success
         */
        fun onNetConnectSuccess()
    }

    /**
     * Source-retained annotation used here only to hold the constants that isWifiNetwork compares
     * against.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class NetworkType {
        companion object {
            const val NETWORK_TYPE_NONE = 0
            const val NETWORK_TYPE_MOBILE = 1
            const val NETWORK_TYPE_WIFI = 2
        }
    }
}
