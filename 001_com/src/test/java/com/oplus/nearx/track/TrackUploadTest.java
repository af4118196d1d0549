package com.oplus.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import collector.TrackCollector;

/**
 * An event tracked after the start is stored and then uploaded to the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackUploadTest {
    private TrackCollector collector;

    @Before
    public void setUp() throws Exception {
        collector = new TrackCollector();
        System.setProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY, collector.getBaseUrl());
    }

    @After
    public void tearDown() {
        collector.close();
        System.clearProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY);
    }

    @Test
    public void trackedEventIsStoredAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackApi.staticInit(app, new TrackApi.StaticConfig.Builder("CN").enableLog(true).build());
        TrackApi api = TrackApi.getInstance(4242L);
        assertTrue(api.init(new TrackApi.Config.Builder("key-4242", "secret-4242-0123").build()));

        JSONObject props = new JSONObject().put("level", "7").put("role", "mage");
        final boolean[] stored = new boolean[1];
        api.track("game", "level_up", props, 0, 1, (group, id, ok) -> stored[0] = ok);

        long end = System.currentTimeMillis() + 20000;
        List<TrackCollector.Upload> uploads = collector.getUploads();
        while (uploads.isEmpty() && System.currentTimeMillis() < end) {
            api.flush();
            uploads = collector.awaitUploads(1, 500);
        }
        assertTrue("event was stored", stored[0]);
        assertFalse("collector got an upload", uploads.isEmpty());

        TrackCollector.Upload upload = uploads.get(0);
        assertEquals("/track/4242", upload.path);
        assertEquals("4242", upload.headers.get("appId"));
        JSONArray events = new JSONArray(upload.body);
        assertEquals(1, events.length());
        JSONObject event = events.getJSONObject(0);
        assertEquals("level_up", event.getJSONObject("head").getString("$event_id"));
        assertEquals("mage", event.getJSONObject("body").getString("role"));
        assertTrue(event.getJSONObject("head").has("$post_time"));
    }
}
