/*
 * Checks one JavaScript-bridge api end to end under Robolectric. With the host bound and the js
 * interface registry initialised, the class obtained for the name vip.getClientContext is
 * instantiated as a BaseJsApi. It is then invoked with an empty JSON argument and a callback whose
 * two methods both record what they receive. After the main looper is drained, exactly one answer
 * must exist, carrying the success code and the expected package name.
 */
package com.nearme.gamecenter.sdk.operation.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.BaseJsApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsInterfaceRegistry;

import o_com.heytap.vip.jsbridge.b;
import o_com.heytap.vip.jsbridge.utils.JsApiResponse;
import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's vip.getClientContext call: the registry names the api, and its answer carries the
 * plug-in's client context with the success code.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeClientContextTest {

    @Test
    public void getClientContextAnswersWithThePluginContext() throws Exception {
        HostExample.bind();
        Context context = RuntimeEnvironment.getApplication();
        new JsInterfaceRegistry().init();
        Class<?> api = b.a().a("vip.getClientContext");

        final List<Object> answers = new ArrayList<>();
        a_2 callback = new a_2() {
            @Override
            public void a(Object result) {
                answers.add(result);
            }

            @Override
            public void b(JSONObject error) {
                answers.add(error);
            }
        };
        ((BaseJsApi) api.newInstance()).invoke(context, new WebView(context), "{}", callback);
        // Any answer the api posts to the main looper runs only when the looper is idled, so this
        // step must come before the count check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // The answer is reparsed from its string form, so the check holds whether the callback got
        // a JSONObject or any object whose text is JSON.
        JSONObject answer = new JSONObject(answers.get(0).toString());
        assertEquals(JsApiResponse.SUCCESS.code(), answer.getInt("code"));
        assertTrue(answer.toString().contains("\"packagename\":\"com.nearme.game.service\""));
    }
}
