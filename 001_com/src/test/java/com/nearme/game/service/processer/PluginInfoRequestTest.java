package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in info request (40046) from the start, served in plug-in mode, answers that the game
 * runs in plug-in mode; the test-load request (40000) opens the plug-in test page, which answers
 * the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInfoRequestTest {

    @Test
    public void pluginInfoNamesThePluginMode() throws Exception {
        ApiResult reply = HostExample.send(40046, HostExample.decodeParams("map:{\"pluginInfo\":\"1.0\"}"), 10_000);
        assertEquals(1001, reply.resultCode);
        assertEquals("plugin", new JSONObject(reply.resultMsg).getString("gameModel"));
    }

    @Test
    public void testLoadPageAnswersTheGame() throws Exception {
        List<ApiResult> replies = new ArrayList<>();
        Messenger game = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        // sends the request and starts the page it opens, as the host would
        SignIn.send("40000", "tester", 40000, game, () -> !replies.isEmpty());
        assertEquals(1, replies.size());
        assertEquals(40000, replies.get(0).requestCode);
        assertEquals(1001, replies.get(0).resultCode);
    }
}
