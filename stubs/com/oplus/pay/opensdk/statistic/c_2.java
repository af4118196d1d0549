/*
 * Stand-in for the payment open SDK's statistics (outside code): records each pay call it is told
 * about (method and whether the MSP cashier is used), in memory.
 */
package com.oplus.pay.opensdk.statistic;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    public static void a(Context context, Object parameters, String methodName, String useMsp) {
        RECORDS.add(methodName + ":" + useMsp);
    }

    public static List<String> records() {
        return new ArrayList<>(RECORDS);
    }
}
