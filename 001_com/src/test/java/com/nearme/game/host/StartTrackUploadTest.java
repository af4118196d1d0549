package com.nearme.game.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.biz.StatReportData;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import collector.TrackCollector;
import server.GameCenterServer;

/**
 * From the start: init (7001) starts event tracking (EnvInit → StatReporter.initTrack); a
 * statistic the game then hands over (7025, to the game centre) goes StatHelper →
 * PlatformStatHelper → StatReporter.track2 → TrackApi, is stored and uploaded to the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTrackUploadTest {
    private TrackCollector collector;

    @Before
    public void setUp() throws Exception {
        GameCenterServer.shared();
        collector = new TrackCollector();
        System.setProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY, collector.getBaseUrl());
    }

    @After
    public void tearDown() {
        collector.close();
        System.clearProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY);
    }

    @Test
    public void eventReportedAfterInitIsUploaded() throws Exception {
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "k";
        settings.app_secret = "s";
        assertEquals(1001, HostExample.send(7001, MapCodec.encode(settings), 10_000).resultCode);

        // Init starts tracking on its own thread; a statistic sent before that has nowhere to go.
        long started = System.currentTimeMillis() + 20000;
        while (!TrackApi.getInstance(20164L).isInit() && System.currentTimeMillis() < started) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StatReportData stat = new StatReportData();
        stat.categoryId = "100152";
        stat.eventId = "5230";
        stat.value = "1";
        stat.toGc = true;
        assertEquals(1001, HostExample.send(7025, MapCodec.encode(stat), 10_000).resultCode);

        JSONObject event = null;
        long end = System.currentTimeMillis() + 40000;
        while (event == null && System.currentTimeMillis() < end) {
            // Moves the clock on too, so the tracker's delayed steps come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TrackApi.getInstance(20164L).flush();
            collector.awaitUploads(1, 500);
            for (TrackCollector.Upload upload : collector.getUploads()) {
                if (!upload.path.equals("/track/20164")) {
                    continue;
                }
                JSONArray events = new JSONArray(upload.body);
                for (int i = 0; i < events.length(); i++) {
                    JSONObject head = events.getJSONObject(i).getJSONObject("head");
                    if ("5230".equals(head.optString("$event_id"))) {
                        event = events.getJSONObject(i);
                    }
                }
            }
        }
        assertTrue("collector got the event", event != null);
        assertEquals("100152", event.getJSONObject("head").getString("$event_group"));
        assertEquals("1", event.getJSONObject("body").getString("gc50"));
    }
}
