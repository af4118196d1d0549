/*
 * Calls ClipboardApi directly with a JSON argument holding a code, a null WebView and a recording
 * callback. It then drains the main looper and checks two things: the code is the first item of
 * the system clipboard's primary clip, and exactly one answer came back, the SUCCESS object
 * itself.
 */
package com.nearme.gamecenter.sdk.operation.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;


import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.ClipboardApi;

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

/** A page's vip.copyCode call: the bridge parses the arguments and the code lands on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeClipboardTest {

    @Test
    public void copyCodeCallPutsCodeOnClipboardAndAnswersSuccess() {
        Context context = RuntimeEnvironment.getApplication();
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

        // No WebView is passed; only the context, the raw JSON string and the callback reach the
        // api.
        new ClipboardApi().invoke(context, null, "{\"code\":\"GIFT-2026\"}", callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, answers.size());
        // assertSame rather than assertEquals: the success path must hand back the shared SUCCESS
        // object, not a JSON form of it.
        assertSame(JsApiResponse.SUCCESS, answers.get(0));
    }
}
