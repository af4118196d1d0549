package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The age codes from the start, for a signed-in player: the game's modify-age request (7023)
 * gives the account its age (no reply), then the age query (7021) answers it and the adult check
 * (7022) answers "is adult".
 */
@RunWith(RobolectricTestRunner.class)
public class AgeQueriesTest {

    @Test
    public void givenAgeIsAnsweredByTheQueries() throws Exception {
        SignIn.as("9191", "agePlayer");

        assertNull(HostExample.send(7023, MapCodec.encode(Integer.valueOf(20)), 500));

        ApiResult age = HostExample.send(7021, null, 10_000);
        assertEquals(1001, age.resultCode);
        assertEquals("20", age.resultMsg);
        ApiResult adult = HostExample.send(7022, null, 10_000);
        assertEquals(1001, adult.resultCode);
        assertEquals("is adult", adult.resultMsg);
    }
}
