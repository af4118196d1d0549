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
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.pay.PayRun;
import com.oppo.game.sdk.domain.dto.RenewOrderResultDTO;
import com.oppo.game.sdk.domain.dto.renewal.FirstOrderResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * A charge (7007, no order first) from the start: the pay screen hands it through the MSP pay
     * handler to the payment stand-in, whose unpaid answer fails the charge.
     */
    @Test
    public void chargeEndsInThePaymentAnswer() throws Exception {
        PayRun.signedIn("7107");
        PayRun run = PayRun.pay(7007, PayRun.order(new PayInfoInner("cp-7007", "attach", 600)), null);

        assertTrue(run.screens.contains(TokenPayActivity.class.getName()));
        assertEquals(run.replies + " " + run.screens, Arrays.asList("pay:false"), run.handled);
        assertEquals("1010 Pay failed", run.last());
    }

    /**
     * Pay (7008), renewal (7027, first order) and auto-renewal (7038, a pre-order) from the start:
     * each order goes through the MSP pay handler to the payment stand-in, whose unpaid answer
     * fails the pay.
     */
    @Test
    public void paysEndInThePaymentAnswer() throws Exception {
        PayRun.signedIn("7108");
        PayRun.servePreOrder("gc-7008");
        FirstOrderResp first = new FirstOrderResp();
        first.setCode("200");
        first.setOrderId("gc-7027");
        PayRun.serve("/sdk/first-order", first);
        RenewOrderResultDTO renew = new RenewOrderResultDTO();
        renew.setCode("200");
        renew.setOrderId("gc-7038");
        renew.setPayPreToken("pre-7038");
        PayRun.serve("/sdk/renew-order", renew);

        PayInfoInner renewalOrder = PayRun.order(new PayInfoInner("cp-7027", "attach", 600));
        renewalOrder.setmWithholdProcudtId("monthly-card");

        PayRun pay = PayRun.pay(7008, PayRun.order(new PayInfoInner("cp-7008", "attach", 600)), null);
        PayRun renewal = PayRun.pay(7027, renewalOrder, null);
        PayRun autoRenewal = PayRun.pay(7038, PayRun.order(new AutoRenewPayInfoInner("cp-7038", "attach", 600)), null);

        assertEquals(pay.replies + " " + pay.screens, Arrays.asList("pay:false"), pay.handled);
        assertEquals("1010 Pay failed", pay.last());
        assertEquals(renewal.replies + " " + renewal.screens, Arrays.asList("pay:false"), renewal.handled);
        assertEquals("1010 Pay failed", renewal.last());
        assertEquals(autoRenewal.replies + " " + autoRenewal.screens, Arrays.asList("payPreOrder:false"), autoRenewal.handled);
        assertEquals("1010 Pay failed", autoRenewal.last());
    }
}
