/*
 * The test signs a player in, then sends both account codes through the host with no parameters.
 * It reads each reply's resultMsg as JSON and checks it against the signed-in account.
 */
package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Once the player has signed in from the start, the token-and-ssoid request (7012) and the
 * user-info request (7011) answer with the signed-in account's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountQueriesTest {

    @Test
    public void tokenAndUserInfoCarryTheSignedInAccount() throws Exception {
        SignIn.as("8181", "queryPlayer");

        ApiResult token = HostExample.send(7012, null, 10_000);
        assertEquals(1001, token.resultCode);
        JSONObject tokenJson = new JSONObject(token.resultMsg);
        // The expected token is "ticket-" followed by the id passed to SignIn.as, here 8181.
        assertEquals("ticket-8181", tokenJson.getString("token"));
        assertEquals("8181", tokenJson.getString("ssoid"));

        ApiResult info = HostExample.send(7011, null, 10_000);
        assertEquals(1001, info.resultCode);
        JSONObject infoJson = new JSONObject(info.resultMsg);
        // The user-info reply carries the same ssoid as the token reply, along with the name given
        // at sign-in.
        assertEquals("8181", infoJson.getString("ssoid"));
        assertEquals("queryPlayer", infoJson.getString("userName"));
    }
}
