package com.nearme.gamecenter.sdk.pay.pcgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils;
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr;
import com.oplus.pay.opensdk.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PCPayReceiverTest {

    @After
    public void unpaidAgain() {
        c_2.setAnswer(null);
    }

    /** Registers the receiver of one PC order as the MSP pay launch does, and pays through the stand-in. */
    private ApiResult payOnce(String order, String prePayToken) {
        final List<ApiResult> toHost = new ArrayList<>();
        ApiRequest request = new ApiRequest();
        request.requestCode = 7042;
        request.seq = 9;
        QRScannerCallbackMgr.INSTANCE.registerCallback(new QRScannerCallbackMgr.CallbackData(request, toHost::add));

        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction("nearme.pay.response");
        filter.addAction("nearme.plugin.aciton.notify.cp_sms_pay");
        BroadcastUtils.registerReceiver(app, new PCPayReceiver("trace-1", order, prePayToken), filter);

        c_2.a(app, new Object());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, toHost.size());
        assertEquals(9, toHost.get(0).seq);
        return toHost.get(0);
    }

    @Test
    public void theHostLearnsThePaymentOnlyWhenTheAnswerIsForItsOrder() {
        // The payment stand-in answers unpaid, for no order of ours: the host is told it failed.
        assertEquals(1010, payOnce("gc-1", "token-1").resultCode);

        // The test's own paid answer for this very order and pre-pay token: the host is told 1001.
        c_2.setAnswer("{\"order\":\"gc-2\",\"prePayToken\":\"token-2\",\"code\":1001,\"msg\":\"paid\"}");
        assertEquals(1001, payOnce("gc-2", "token-2").resultCode);
    }
}
