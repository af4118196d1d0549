/*
 * Builds results for the a_2 passed in. Each helper fixes a code and a message and ends in a
 * single call to response.a, and a null response turns every helper into a no-op. Success helpers
 * take their code, and by default their message, from JsApiResponse.SUCCESS. Failures use -1 with
 * "fail" as the default message, and not-logged-in uses -2.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi;

import o_com.heytap.vip.jsbridge.utils.JsApiResponse;

import java.util.Iterator;

import o_com.heytap.vip.jsbridge.utils.a_2;
import o_com.heytap.vip.jsbridge.utils.b;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResponses {

    public static void respondSuccess(a_2 response) {
        respondSuccessMessage(response, JsApiResponse.SUCCESS.message());
    }

    public static void respondSuccessMessage(a_2 response, String
            msg) {
        respondSuccessMessageData(response, msg, null);
    }

    public static void respondSuccessData(a_2 response, JSONObject
            data) {
        respond(response, JsApiResponse.SUCCESS.code(), JsApiResponse.SUCCESS.message(), data);
    }

    public static void respondSuccessMessageData(a_2 response, String
            msg, JSONObject data) {
        respond(response, JsApiResponse.SUCCESS.code(), msg, data);
    }

    public static void respondFail(a_2 response) {
        respondFailMessage(response, "fail");
    }

    public static void respondFailMessage(a_2 response, String
            msg) {
        respondFailMessageData(response, msg, null);
    }

    public static void respondFailMessageData(a_2 response, String
            msg, JSONObject data) {
        respond(response, -1, msg, data);
    }

    /**
     * Passes code, then msg, to the chained a calls on b.a(), then each top-level key of data with
     * its value, and hands builder.b() to response.a. A key whose get throws JSONException is
     * printed and skipped, and the remaining keys are still copied. For example, respondFail(r)
     * arrives here as respond(r, -1, "fail", null) and adds no keys.
     */
    public static void respond(a_2 response, int
            code, String msg, JSONObject data) {
        if (response == null) {
            return;
        }
        b builder = b.a()
                .a(code)
                .a(msg);
        if (data != null) {
            Iterator<String> iter = data.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                try {
                    builder.a(key, data.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        response.a(builder.b());
    }

    /**
     * Sends the preset JSON from JsApiResponse.ILLEGAL_ARGUMENT without the builder, so its code
     * and message come from that constant.
     */
    public static void respondIllegalArgument(a_2 response) {
        if (response == null) {
            return;
        }
        response.a((Object) (JSONObject) JsApiResponse.ILLEGAL_ARGUMENT.toJSONObject());
    }

    /**
     * Skips respond() and builds its own result with code -2, message "not login" and no data
     * keys.
     */
    public static void respondNotLoggedIn(a_2 response) {
        if (response == null) {
            return;
        }
        response.a(b.a()
                .a(-2)
                .a("not login")
                .b());
    }
}
