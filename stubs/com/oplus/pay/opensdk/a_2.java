/*
 * Stand-in for the payment open SDK's cashier launcher (outside code; the payment service is not
 * rebuilt). It checks whether the cashier app handles the action; with no cashier the check fails
 * (NotInstalled), so nothing is ever paid. A test may set the check's answer with setCheckResult.
 */
package com.oplus.pay.opensdk;

import android.content.Context;
import android.content.Intent;

import com.oplus.pay.opensdk.a.h;
import com.oplus.pay.opensdk.eum.PaySdkEnum;
import com.oplus.pay.opensdk.utils.Resource;
import com.oplus.pay.opensdk.utils.e;

public class a_2 {
    private static Resource<Intent> checkResult;

    /** Sets the answer of the next checks (a test's own call); null goes back to the real check. */
    public static void setCheckResult(Resource<Intent> result) {
        checkResult = result;
    }

    public static void a(Context context, Object parameters, String pkg, String action, String preAction,
                         boolean newTask, h.a_2<Intent> callback) {
        Resource<Intent> result = checkResult;
        if (result == null) {
            String used = preAction != null ? preAction : action;
            if (e.a(context, pkg, used)) {
                Intent intent = new Intent(used).setPackage(pkg);
                intent.putExtra("payParams", String.valueOf(parameters));
                result = new Resource<>(PaySdkEnum.CheckSuccess.getCode(), "ok", intent);
            } else {
                result = new Resource<>(PaySdkEnum.NotInstalled.getCode(), "cashier not installed", null);
            }
        }
        if (callback != null) {
            callback.a(result);
        }
    }
}
