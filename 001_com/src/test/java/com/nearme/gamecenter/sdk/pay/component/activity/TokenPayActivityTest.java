package com.nearme.gamecenter.sdk.pay.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TokenPayActivityTest {

    @Before
    public void startService() {
        // The pay screen finds the union agent that the service's start registers.
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void zeroAmountIsRefusedWithFailureToTheGame() {
        PayInfoInner payInfo = new PayInfoInner("cp-order-0", "attach", 0);
        payInfo.setProductName("gems");
        final List<String> results = new ArrayList<>();
        BasePayActivity.putPayCallback("cp-order-0", new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                results.add("ok:" + code);
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("fail:" + code + ":" + msg);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TokenPayActivity.class);
        intent.putExtra("param_pay_info", MapCodec.encode(payInfo));
        intent.putExtra("PARAM_PAY_TRACE_ID", "trace-0");

        ActivityController<TokenPayActivity> controller = Robolectric.buildActivity(TokenPayActivity.class, intent);
        TokenPayActivity activity = controller.create().get();

        String expected = activity.getString(com.nearme.gamecenter.sdk.pay.R.string.gcsdk_pay_failed_amount_invalid);
        assertEquals(1, results.size());
        assertEquals("fail:1010:" + expected, results.get(0));
        assertTrue(activity.isFinishing());
        BasePayActivity.removePayCallback("cp-order-0");
    }
}
