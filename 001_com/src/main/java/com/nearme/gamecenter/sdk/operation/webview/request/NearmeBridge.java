/*
 * Parses the JSON message a page sends and initialises the JS registry once. It then resolves the
 * method name to a JsApiHandler class and runs a new instance of it against the page's WebView.
 * Each call gets its own PageCallback holding that WebView and the callback id, so answers reach
 * the page that asked, even when several calls are pending. Parse, lookup and construction errors
 * all end as a JSON answer returned directly from callNative.
 */
package com.nearme.gamecenter.sdk.operation.webview.request;

import android.webkit.WebView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.JsRegistryInterface;
import com.nearme.gamecenter.sdk.framework.webview.common.JsApiHandler;

import o_com.heytap.vip.jsbridge.b;
import o_com.heytap.vip.jsbridge.utils.JsApiResponse;
import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * The pages' way into native code: a page calls prompt() with
 * {"method": "vip.getToken", "args": {...}, "callbackId": "..."}; the method's handler (bound in
 * the JS registry) runs, and its answer goes back to the page as
 * window.NearmeBridge.onResult(callbackId, answer). callNative itself answers "" when the call was
 * handed on, or the failure as JSON text.
 */
public final class NearmeBridge {
    private static final String TAG = "NearmeBridge";
    /**
     * Volatile, so a flag set on one thread is seen by the others. It stays false while no
     * registry service exists, so the next call tries again.
     */
    private static volatile boolean registered;

    private NearmeBridge() {
    }

    public static String callNative(final WebView view, String message) {
        try {
            JSONObject call = new JSONObject(message);
            // optString gives an empty method or callback id for missing keys.
            String method = call.optString("method");
            JSONObject args = call.optJSONObject("args");
            final String callbackId = call.optString("callbackId");
            ensureRegistered();
            Class<?> apiClass = b.a().a(method);
            // Unknown methods and classes that are not JsApiHandler are both rejected here, so the
            // cast below cannot fail.
            if (apiClass == null || !JsApiHandler.class.isAssignableFrom(apiClass)) {
                GameLogger.logInfo(TAG, "no native method for " + method);
                return JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject().toString();
            }
            // A new handler is built for every call through its no-argument constructor. A class
            // without one throws, and the call ends in the catch.
            JsApiHandler handler = (JsApiHandler) apiClass.getDeclaredConstructor().newInstance();
            // Missing args are sent as the text "{}" rather than null.
            handler.invoke(view.getContext(), view, args == null ? "{}" : args.toString(),
                    new PageCallback(view, callbackId));
            return "";
        } catch (Exception e) {
            // Catches invalid JSON, a null WebView, failed construction and anything invoke throws
            // before returning.
            GameLogger.logInfo(TAG, "callNative failed: " + e);
            return JsApiResponse.ILLEGAL_ARGUMENT.toJSONObject().toString();
        }
    }

    private static void ensureRegistered() {
        if (registered) {
            return;
        }
        JsRegistryInterface registry = ServiceLocator.getService(JsRegistryInterface.class);
        if (registry != null) {
            registry.init();
            registered = true;
        }
    }

    /** Sends a handler's answer back to the page that asked. */
    private static final class PageCallback implements a_2 {
        private final WebView view;
        private final String callbackId;

        PageCallback(WebView view, String callbackId) {
            this.view = view;
            this.callbackId = callbackId;
        }

        @Override
        public void a(Object result) {
            // A JsApiResponse is turned into its JSON object. Anything else is sent as the
            // String.valueOf of itself.
            Object answer = result instanceof JsApiResponse
                    ? ((JsApiResponse) result).toJSONObject() : result;
            send(answer);
        }

        @Override
        public void b(JSONObject error) {
            // A null error still answers the page, with the unsupported-operation response.
            send(error != null ? error : JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject());
        }

        private void send(final Object answer) {
            // Both arguments go through JSONObject.quote, so they reach JavaScript as string
            // literals. For example, id 7 and answer {"a":1} give onResult("7","{\"a\":1}"). The
            // window.NearmeBridge check avoids a script error on a page without the bridge object.
            final String script = "window.NearmeBridge && window.NearmeBridge.onResult("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(String.valueOf(answer)) + ")";
            // WebView methods must run on its UI thread; posting lets send be called from any
            // thread.
            view.post(() -> view.evaluateJavascript(script, null));
        }
    }
}
