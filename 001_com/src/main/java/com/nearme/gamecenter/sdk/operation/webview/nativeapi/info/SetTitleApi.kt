/*
 * Handles a JS bridge call by reading "title" from the JSON argument and broadcasting it as a
 * "set_h5_title" EventBus message. A JSONException from reading the argument makes it answer the
 * callback with an unsupported-operation response. On success, the callback is not invoked.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info

import android.content.Context
import android.webkit.WebView
import o_com.heytap.vip.jsbridge.utils.JsApiCallback
import o_com.heytap.vip.jsbridge.utils.JsApiResponse
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import org.json.JSONException
import org.json.JSONObject

class SetTitleApi : JsApiImpl() {
    override fun execute(
        context: Context?,
        webView: WebView?,
        jsonArgument: JSONObject?,
        jsApiCallback: JsApiCallback?
    ) {
        try {
            // getString throws JSONException when "title" is absent; a null argument skips the
            // post without error.
            val title = jsonArgument?.getString("title")
            if (title != null) {
                post("set_h5_title", title)
            }
        } catch (e: JSONException) {
            jsApiCallback?.b(
                JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject() as JSONObject
            )
        }
    }

    private fun post(type: String, obj: Any) {
        val eventMessage = EventMessage()
        eventMessage.type = type
        eventMessage.data = obj
        // Receivers match on the type string, so "set_h5_title" must stay in sync with their
        // checks.
        EventBus.getInstance().post(eventMessage)
    }
}
