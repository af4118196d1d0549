/*
 * Stand-in for the MSP SDK's utilities (outside code).
 */
package com.heytap.msp.sdk.common.utils;

import android.content.Context;

import com.heytap.msp.sdk.base.BaseSdkAgent;

public final class SdkUtil {
    private SdkUtil() {
    }

    /** True when the MSP service app is installed. */
    public static boolean isInstallAppCustom(Context context) {
        return BaseSdkAgent.getInstance().isInstallAppCustom(context);
    }
}
