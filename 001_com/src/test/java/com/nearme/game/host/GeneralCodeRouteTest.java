package com.nearme.game.host;

import com.nearme.game.sdk.common.model.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A general request (50001) naming another business code reaches that code's processor: here the
 * token request (7012), which answers the game (nobody signed in: failure) under the inner code.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralCodeRouteTest {

    @Test
    public void generalCodeIsServedByTheNamedProcessor() throws Exception {
        ApiResult reply = HostExample.send(50001, HostExample.decodeParams("map:{\"gameCenterSdkBuzCode\":\"7012\"}"), 10_000);

        assertNotNull(reply);
        assertEquals(7012, reply.requestCode);
        assertEquals(1010, reply.resultCode);
    }
}
