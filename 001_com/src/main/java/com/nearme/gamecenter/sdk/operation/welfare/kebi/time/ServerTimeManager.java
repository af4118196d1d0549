package com.nearme.gamecenter.sdk.operation.welfare.kebi.time;

import android.os.SystemClock;

/**
 * The server's clock as the voucher shop last reported it: setServerTime notes the server time
 * against the device's uptime, getServerTime gives it advanced by the time since (the device
 * clock when the server never answered).
 */
public final class ServerTimeManager {
    private static volatile long serverTime;
    private static volatile long elapsedAtSet;

    private ServerTimeManager() {
    }

    public static void setServerTime(long time) {
        serverTime = time;
        elapsedAtSet = SystemClock.elapsedRealtime();
    }

    public static long getServerTime() {
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        return serverTime + (SystemClock.elapsedRealtime() - elapsedAtSet);
    }
}
