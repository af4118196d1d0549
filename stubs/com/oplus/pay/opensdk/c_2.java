/*
 * Stand-in for the payment open SDK's direct pay (outside code; the payment service is not
 * rebuilt): there is no cashier, so each pay request is answered unpaid (code 1010) through the
 * "nearme.pay.response" broadcast, unless a test's own call set another answer.
 */
package com.oplus.pay.opensdk;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

public class c_2 {
    private static String answer;

    /** Sets the JSON answer of the next pay requests (a test's own call); null means unpaid. */
    public static void setAnswer(String json) {
        answer = json;
    }

    public static void a(Context context, Object parameters) {
        String response = answer;
        if (response == null) {
            JSONObject json = new JSONObject();
            json.put("code", 1010);
            json.put("msg", "unpaid");
            response = json.toJSONString();
        }
        Intent intent = new Intent("nearme.pay.response");
        intent.putExtra("response", response);
        context.sendBroadcast(intent);
    }
}
