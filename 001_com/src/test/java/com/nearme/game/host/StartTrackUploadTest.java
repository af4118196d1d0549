package com.nearme.game.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.biz.StatReportData;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collector.TrackCollector;
import server.GameCenterServer;

/**
 * From the start: init (7001) starts event tracking (EnvInit → StatReporter.initTrack); a
 * statistic the game then hands over (7025, to the game centre) goes StatHelper →
 * StatReporter.track → TrackApi, is stored and uploaded to the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTrackUploadTest {
    private TrackCollector collector;

    @Before
    public void setUp() throws Exception {
        GameCenterServer.shared();
        collector = new TrackCollector();
        // The host key is set here, before the test sends init. It is cleared in tearDown so that
        // later tests do not post to a closed collector.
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
        // 1001 is the success code that the reply must carry before tracking is used.
        assertEquals(1001, HostExample.send(7001, MapCodec.encode(settings), 10_000).resultCode);
        TrackApi api = HostExample.startedTracker(20164L);   // events tracked before init are dropped

        StatReportData stat = new StatReportData();
        stat.categoryId = "100152";
        stat.eventId = "5230";
        stat.value = "1";
        stat.toGc = true;
        assertEquals(1001, HostExample.send(7025, MapCodec.encode(stat), 10_000).resultCode);

        // Picks the event whose head carries the statistic's eventId. The asserts below expect
        // categoryId as $event_group and value as body field gc50.
        JSONObject event = HostExample.uploadedEvent(collector, api,
                e -> "5230".equals(e.optJSONObject("head").optString("$event_id")));
        assertTrue("collector got the event", event != null);
        assertEquals("100152", event.getJSONObject("head").getString("$event_group"));
        assertEquals("1", event.getJSONObject("body").getString("gc50"));
    }
}
