package com.nearme.gamecenter.sdk.framework.version;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

/**
 * The version of the game centre installed on the device, sent to the server as the platform code.
 */
public class VersionHelper {

    /** The installed game centre's version code as text; "0" when it is not installed. */
    public static String getVersion(Context context) {
        return String.valueOf(SdkUtil.getPackageVersionCode(context, ScreenUtil.getGameCenterPkgName()));
    }
}
