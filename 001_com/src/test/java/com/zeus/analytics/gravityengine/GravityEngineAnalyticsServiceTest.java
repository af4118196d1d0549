/*
 * Seeds the access token as manifest meta-data and sets consent, OAID, channel and user id on
 * ZeusSDK before running the service. The service's work runs on ZeusSDK's worker, so drainWorker
 * posts a latch task and waits for it to run. The sent events are then read from the analytics SDK
 * for the same token and checked by name and by properties.
 */
package com.zeus.analytics.gravityengine;

import android.app.Application;
import android.os.Bundle;

import cn.belnoro.android.GEConfig;
import cn.belnoro.android.GravityEngineSDK;

import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With consent given and an OAID known, init starts the analytics SDK with the OAID as device id;
 * launch, login and pay events are then recorded with the super properties, and the pay event is
 * flushed at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GravityEngineAnalyticsServiceTest {

    @Test
    public void recordsEventsAfterInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("GravityEngine_accessToken", "token-42");
        // Meta-data is put on the package info Robolectric keeps, so "token-42" is read from the
        // application info as it would be from a manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ZeusSDK zeus = ZeusSDK.getInstance();
        zeus.init(app);
        // Consent, OAID, channel and user id are all set before service.init runs.
        zeus.setAgreePrivacyPolicy(true);
        zeus.setOID("oaid-abc-123");
        zeus.setChannel("oppo", "op");
        zeus.setAppUserId(9001L);

        GravityEngineAnalyticsService service = new GravityEngineAnalyticsService();
        service.init();
        // Drained after init so that the launch events are recorded before login and pay are sent.
        drainWorker();
        service.loginEvent(new LoginEvent("login_success"));
        PayEvent pay = new PayEvent();
        pay.setPayEvent("channel_pay_success");
        pay.setPrice(600);
        pay.setZeusOrderId("order-1");
        pay.setProductName("gems");
        service.payEvent(pay);
        drainWorker();

        // The sent events are read from the instance setupAndStart gives for a config with
        // token-42.
        GravityEngineSDK sdk = GravityEngineSDK.setupAndStart(GEConfig.getInstance(app, "token-42"));
        List<String> sent = names(sdk.getSentEvents());
        // The list's text is the failure message, so a failing run shows which events were sent.
        assertTrue(sent.toString(), sent.containsAll(java.util.Arrays.asList("game_launch", "$MPRegister", "login", "$PayEvent")));
        JSONObject payEvent = sdk.getSentEvents().get(sent.indexOf("$PayEvent"));
        JSONObject props = payEvent.getJSONObject("properties");
        assertEquals(600, props.getInt("$pay_amount"));
        assertEquals("order-1", props.getString("$order_id"));
        assertEquals("oppo", props.getString("channel"));
        // user_id is compared as the string "9001", though it was set as 9001L.
        assertEquals("9001", props.getString("user_id"));
        assertEquals("oaid-abc-123", payEvent.getString("client_id"));
    }

    /**
     * Posts a task that counts the latch down and waits up to 10 s for it; the assert fails if the
     * task has not run by then.
     */
    private static void drainWorker() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ZeusSDK.getInstance().post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    private static List<String> names(List<JSONObject> events) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) {
            names.add(event.getString("event"));
        }
        return names;
    }
}
