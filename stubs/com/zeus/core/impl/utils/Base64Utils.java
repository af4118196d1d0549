/*
 * Stand-in for the aggregator SDK's Base64 helper (outside code): standard Base64, no line breaks.
 */
package com.zeus.core.impl.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
