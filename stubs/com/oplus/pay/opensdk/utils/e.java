/*
 * Stand-in for the payment open SDK's cashier check (outside code): whether the cashier app of the
 * given package handles the given action on this device.
 */
package com.oplus.pay.opensdk.utils;

import android.content.Context;
import android.content.Intent;

public class e {
    public static boolean a(Context context, String pkg, String action) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(action).setPackage(pkg);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
