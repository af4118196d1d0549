package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The plug-in info request (40046) from the start, served in plug-in mode, answers that the game
 * runs in plug-in mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInfoRequestTest {

    @Test
    public void pluginInfoNamesThePluginMode() throws Exception {
        ApiResult reply = HostExample.send(40046, HostExample.decodeParams("map:{\"pluginInfo\":\"1.0\"}"), 10_000);
        assertEquals(1001, reply.resultCode);
        assertEquals("plugin", new JSONObject(reply.resultMsg).getString("gameModel"));
    }
}
