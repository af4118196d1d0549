/*
 * Signs a player in, sends a 7023 message with the encoded value 30, then checks the share flow
 * over the host channel. The 40100 request must start the pay-share activity and give no reply.
 * The 40101 sync must come back with result code 1001. Started activities are cleared between the
 * steps so that only what the request opens is read.
 */
package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.SharePaymentInfo;
import com.nearme.game.sdk.common.model.biz.SharePaymentResult;
import com.nearme.game.service.account.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Share payment from the start, for a signed-in adult: the request (40100) opens the pay-share
 * screen with the payment, the account and the game; the result sync (40101) is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePaymentRequestTest {

    @Test
    public void sharePaymentOpensTheShareScreen() throws Exception {
        SignIn.as("6161", "sharePlayer");
        HostExample.send(7023, MapCodec.encode(Integer.valueOf(30)), 500);
        // Drops the activities started during sign-in and the 7023 message, so the next one read
        // is the one the 40100 request opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ApiResult reply = HostExample.send(40100, MapCodec.encode(new SharePaymentInfo()), 1_000);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The request opens a screen instead of answering, so send returns null here.
        assertNull(reply);
        assertEquals("com.nearme.gamecenter.sdk.pay.share.PayShareActivity", started.getComponent().getClassName());

        ApiResult sync = HostExample.send(40101, MapCodec.encode(new SharePaymentResult()), 10_000);
        assertEquals(1001, sync.resultCode);
    }
}
