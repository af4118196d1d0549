package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedActivity;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The age codes from the start, for a signed-in player: the game's modify-age request (7023)
 * gives the account its age (no reply), then the age query (7021) answers it and the adult check
 * (7022) answers "is adult". A player the server gives as a verified adult needs no 7023.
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

    @Test
    public void serverAgeOfTheSignInIsAnswered() throws Exception {
        UserDto adult = new UserDto();
        adult.setUserId("9292");
        adult.setUserName("adultPlayer");
        adult.setAge(20);
        adult.setRealNameStatus("AUTHENTICATED");
        SignIn.send(adult, 7003, new Messenger(new Handler(Looper.getMainLooper())),
                () -> DefaultAccountManager.getInstance().getCurrentLoginAccount() != null);

        ApiResult age = HostExample.send(7021, null, 10_000);
        assertEquals(1001, age.resultCode);
        assertEquals("20", age.resultMsg);
        assertFalse(BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity);
    }
}
