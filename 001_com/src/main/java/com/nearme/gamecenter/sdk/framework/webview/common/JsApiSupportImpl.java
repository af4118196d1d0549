package com.nearme.gamecenter.sdk.framework.webview.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * A native method that answers a page's call synchronously: execute gets the caller's context and
 * the JSON parameters and returns the answer. The page it runs for is in arguments, set before
 * execute by whoever dispatches the call.
 */
public abstract class JsApiSupportImpl {

    /**
     * The page a call comes from.
     */
    public static class Arguments {
        public final Context context;
        public final WebView webView;

        public Arguments(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;
        }
    }

    protected Arguments arguments;

    public void setArguments(Arguments arguments) {
        this.arguments = arguments;
    }

    public Arguments getArguments() {
        return arguments;
    }

    public abstract Object execute(Context context, String params);
}
