package o_com.heytap.vip.jsbridge.utils;

import org.json.JSONObject;

/**
 * Stand-in for the JS-bridge library's standard answers: a code and a message, sent to the page
 * as {"code": ..., "msg": ...}.
 */
public enum JsApiResponse {
    SUCCESS(0, "success"),
    ILLEGAL_ARGUMENT(-3, "illegal argument"),
    UNSUPPORTED_OPERATION(-4, "unsupported operation");

    private final int code;
    private final String message;

    JsApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Object toJSONObject() {
        return b.a().a(code).a(message).b();
    }
}
