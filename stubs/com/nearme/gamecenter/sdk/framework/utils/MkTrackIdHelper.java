/*
 * Stand-in for the market app's track-id lookup (an outside app that is not here): no market app
 * answers, so every request fails and the pay flow orders with an empty track id, as it does when
 * the lookup fails.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.ResultCallback;

public class MkTrackIdHelper {

    /** The last track id the market app gave; empty while none did. */
    public static String trackId = "";

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void requestTrackId(Context context, ResultCallback callback) {
        callback.onFailure("no market app");
    }
}
