/*
 * Context-based queries about the account app named in the methods: whether it is installed,
 * whether it is enabled, whether it has a login activity, and its version string.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

public interface OnePlusAccountInterface {
    boolean onePlusAccountAppInstalled(Context context);

    String getOnePlusVersion(Context context);

    boolean hasOneplusLoginActivity(Context context);

    boolean isOnePlusAccountAppEnable(Context context);
}
