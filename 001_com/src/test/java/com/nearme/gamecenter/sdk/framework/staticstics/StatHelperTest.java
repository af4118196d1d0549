/*
 * Checks the statistics path in two ways. A direct StatHelper.reportWithMap call is judged only by
 * the map it was handed. StatisticsEnum reports go through a started tracker to a local collector
 * and are read back from what it received. The first test sets up preferences and ScreenUtil's
 * package and key before reporting, because those values are what the map must carry. The second
 * points the tracker's business host at the collector through a process-wide system property, so
 * it clears that property in a finally block.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import collector.TrackCollector;
import server.GameCenterServer;

/**
 * A report that is not uploaded still fills the caller's map with the common fields: the event,
 * the game package and the app id. A statistics constant reported twice sends with each report
 * only the fields given with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatHelperTest {

    @Test
    public void reportFillsTheCommonFields() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        // These two values come back in the map, the package under gc53 and the key under app_id.
        ScreenUtil.setPkgName("com.example.stat");
        ScreenUtil.setAppKey("12345");
        Map<String, String> params = new HashMap<>();

        // The caller's map is filled in place, so the checks below read it directly with no upload
        // involved.
        StatHelper.reportWithMap(RuntimeEnvironment.getApplication(), "2003", "302", true, "", params, false);

        // The "302" passed as the third argument is read back under name.
        assertEquals("302", params.get("name"));
        assertEquals("com.example.stat", params.get("gc53"));
        assertEquals("12345", params.get("app_id"));
    }

    /**
     * If fields from the first BuilderMap were kept and merged into the next report, the second
     * upload would carry x.
     */
    @Test
    public void enumReportSendsOnlyItsOwnCallerFields() throws Exception {
        GameCenterServer.shared();
        TrackCollector collector = new TrackCollector();
        // Set before the game is initialised and the tracker started, so both are created with the
        // collector as their host.
        System.setProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY, collector.getBaseUrl());
        try {
            assertTrue(HostExample.initGame("k", "s", "com.example.game"));
            // 20164L is passed as given to start the tracker whose uploads are searched below.
            TrackApi api = HostExample.startedTracker(20164L);

            StatisticsEnum.statistics(StatisticsEnum.REBATE_CLICKED, new BuilderMap().put_("x", "1"));
            StatisticsEnum.statistics(StatisticsEnum.REBATE_CLICKED, new BuilderMap().put_("y", "2"));

            // Only the event whose body has y equal to "2" is picked, which is the second report,
            // and the result may be null if none arrived.
            JSONObject event = HostExample.uploadedEvent(collector, api,
                    e -> "2".equals(e.optJSONObject("body").optString("y")));
            JSONObject second = event == null ? null : event.getJSONObject("body");
            assertNotNull("collector got the second report", second);
            // The body's JSON is the failure message, so a leaked x shows up in the report.
            assertFalse(second.toString(), second.has("x"));
        } finally {
            // Runs even on failure, because the property is process-wide and a closed collector
            // must not stay the host for later tests.
            collector.close();
            System.clearProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY);
        }
    }
}
