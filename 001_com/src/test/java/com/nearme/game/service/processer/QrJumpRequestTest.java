package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR jump (40006) from the start: a player signed in without a game role of its own (its
 * role id is its account id) is refused as not logged in, and the refusal reaches the game under
 * the request's code.
 */
@RunWith(RobolectricTestRunner.class)
public class QrJumpRequestTest {

    @Test
    public void qrJumpWithoutGameRoleIsRefused() throws Exception {
        SignIn.as("5151", "qrPlayer");

        ApiResult reply = HostExample.send(40006, null, 10_000);

        assertEquals(40006, reply.requestCode);
        assertEquals(1010, reply.resultCode);
    }
}
