package com.nearme.gamecenter.sdk.pay.component.receiver;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.pay.PayRun;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;
import com.oplus.pay.opensdk.c_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import collector.TrackCollector;

/**
 * A paid pay from the start: the game hands over its children-monitor data (10000) and pays
 * (7008); the test's own call makes the payment stand-in answer paid, so the pay screen's receiver
 * tells the game the pay succeeded, and the pending monitor data is then uploaded, each reading
 * under gc50 of its event.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenPayReceiverTest {
    private TrackCollector collector;

    @Before
    public void setUp() throws Exception {
        collector = new TrackCollector();
        System.setProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY, collector.getBaseUrl());
    }

    @After
    public void tearDown() {
        c_2.setAnswer(null);
        collector.close();
        System.clearProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY);
    }

    @Test
    public void paidAnswerPaysAndUploadsPendingMonitorData() throws Exception {
        PayRun.signedIn("7109");
        PayRun.servePreOrder("gc-7109");
        ReportChildrenMonitorParam monitor = new ReportChildrenMonitorParam();
        monitor.mSensorMajor = "major-1";
        monitor.mSensorAcc = "acc-1";
        monitor.mSensorGYRO = "gyro-1";
        HostExample.send(10000, MapCodec.encode(monitor), 200);   // kept for later: no reply
        TrackApi api = HostExample.startedTracker(20164L);   // events tracked before init are dropped

        c_2.setAnswer("{\"code\":1001,\"msg\":\"paid\",\"order\":\"gc-7109\"}");
        PayRun run = PayRun.pay(7008, PayRun.order(new PayInfoInner("cp-7109", "attach", 600)), null);
        assertEquals("1001 Pay success", run.last());

        Map<String, String> uploaded = new TreeMap<>();   // event id -> its gc50
        for (String id : Arrays.asList("1000900", "1001000", "1001100")) {
            JSONObject event = HostExample.uploadedEvent(collector, api, e -> "10007".equals(
                    e.optJSONObject("head").optString("$event_group")) && id.equals(e.optJSONObject("head").optString("$event_id")));
            if (event != null) {
                uploaded.put(id, event.getJSONObject("body").optString("gc50"));
            }
        }
        assertEquals("major-1", uploaded.get("1000900"));
        assertEquals("acc-1", uploaded.get("1001000"));
        assertEquals("gyro-1", uploaded.get("1001100"));
    }
}
