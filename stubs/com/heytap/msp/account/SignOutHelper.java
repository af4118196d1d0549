/*
 * Stand-in for the MSP SDK's sign-out helper (outside code). The sign-out page belongs to the
 * account app, which is not here: logout goes through AccountAgent.reqLogout, and asking for the
 * page fails as an app that is missing does.
 */
package com.heytap.msp.account;

import android.content.ActivityNotFoundException;
import android.content.Context;

public final class SignOutHelper {
    private SignOutHelper() {
    }

    public static boolean canReqLogout(Context context) {
        return true;
    }

    public static void startSignOutActivity(Context context) {
        throw new ActivityNotFoundException("account sign-out page not installed");
    }
}
