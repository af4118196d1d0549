package o_com.heytap.vip.jsbridge.utils;

import org.json.JSONObject;

/**
 * Stand-in for the JS-bridge library's answer channel: a native method answers a page's call
 * with a(result) on success or b(error) on failure.
 */
public interface JsApiCallback {

    void a(Object result);

    void b(JSONObject error);
}
