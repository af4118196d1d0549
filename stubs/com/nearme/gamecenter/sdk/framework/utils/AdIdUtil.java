/*
 * Stand-in for the ad service's id lookup (ad services are not rebuilt): no ad service answers, so
 * every lookup fails and callers go on with an empty ad id, as they do when the lookup fails.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.ResultCallback;

public class AdIdUtil {

    public static void getAdid(Context context, ResultCallback<String, Exception> callback) {
        callback.onFailure(new Exception("no ad service"));
    }
}
