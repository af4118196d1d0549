/*
 * Reports whether the active network offers internet access, read from the ConnectivityManager's
 * capabilities, and finds the device's first non-loopback IPv4 address by walking every network
 * interface; getIpAddress logs any failure and returns "" instead.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Whether the device is online, and its IPv4 address.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager leaves caps null, which makes the check below return false.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The first non-loopback IPv4 address of the device, "" when there is none. */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Interfaces and addresses are checked in the order the system lists them, so
                    // the first IPv4 match wins and IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return "";
    }

    /**
     * The context is ignored here and by getIpAddress.
     */
    public static String getIp(Context context) {
        return getIpAddress(context);
    }
}
