package o_com.heytap.vip.jsbridge.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS-bridge library's answer builder: a() starts one, a(int) sets the code,
 * a(String) the message, a(key, value) adds a field, b() gives the JSON object.
 */
public final class b {
    private final JSONObject json = new JSONObject();

    private b() {
    }

    public static b a() {
        return new b();
    }

    public b a(int code) {
        return a("code", code);
    }

    public b a(String msg) {
        return a("msg", msg);
    }

    public b a(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a null key is the only failure; the field is left out
        }
        return this;
    }

    public JSONObject b() {
        return json;
    }
}
