package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The plain exit (7018) from the start answers success at once (the exit with dialog, 7015, is
 * GameExitActivityTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitRequestsTest {

    @Test
    public void plainExitAnswersSuccess() throws Exception {
        ApiResult reply = HostExample.send(7018, null, 10_000);
        assertEquals(7018, reply.requestCode);
        assertEquals(1001, reply.resultCode);
    }
}
