package com.nearme.gamecenter.sdk.pay.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TokenPayActivityTest {

    /** A game's pay request (7007) for an amount of 0: the pay screen refuses it and the game is told. */
    @Test
    public void zeroAmountIsRefusedWithFailureToTheGame() throws Exception {
        HostExample.bind();
        PayInfoInner payInfo = new PayInfoInner("cp-order-0", "attach", 0);
        payInfo.setProductName("gems");
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = System.nanoTime();
        request.requestCode = 7007;
        request.params = MapCodec.encode(payInfo);
        ApiPluginServiceMessenger.sendMsg(request, replyTo);
        shadowOf(Looper.getMainLooper()).idle();

        // The request opens the pay screen; the host starts it as the system would.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TokenPayActivity.class.getName(), started.getComponent().getClassName());
        TokenPayActivity activity = Robolectric.buildActivity(TokenPayActivity.class, started).create().get();
        long end = System.currentTimeMillis() + 15_000;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        assertEquals(1, replies.size());
        assertEquals(7007, replies.get(0).requestCode);
        assertEquals(1010, replies.get(0).resultCode);
        assertEquals(activity.getString(com.nearme.gamecenter.sdk.pay.R.string.gcsdk_pay_failed_amount_invalid),
                replies.get(0).resultMsg);
    }
}
