package com.game.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.belraren.ServiceLocator;
import com.heytap.msp.sdk.SdkAgent;
import com.heytap.msp.sdk.common.crash.MspCrashListener;
import com.nearme.game.host.HostExample;
import com.nearme.game.plugin.PluginInitLauncher;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager;
import com.talmerel.base.inter.IMspUnionAgentInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import collector.TrackCollector;
import server.GameCenterServer;

/**
 * An MSP channel process that crashes three times is switched off for the installed MSP version,
 * and its recover notice switches it on again. The crash listener is the one the union agent
 * hands the MSP SDK when the service starts and the agent sets MSP up. A crash in the plug-in's own
 * process (":gcsdk", where the host runs the service) is counted and reported as event 2003.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashManagerKitTest {

    @Test
    public void crashedKitIsOffUntilItRecovers() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo msp = new PackageInfo();
        msp.packageName = "com.heytap.htms";
        msp.versionCode = 1200;
        Shadows.shadowOf(app.getPackageManager()).installPackage(msp);

        // the game's package, as the dispatcher takes it from each request of the game
        ScreenUtil.setPackageName(app.getPackageName());
        PluginInitLauncher.Companion.getLauncherInstance().onServiceOnCreate(app);
        IMspUnionAgentInterface agent = ServiceLocator.getService(IMspUnionAgentInterface.class);
        assertNotNull(agent);
        agent.doMspInit(app);
        MspCrashListener listener = SdkAgent.getMspProcessCrashListener(KIT.MSP_CORE.getProcess());
        assertNotNull(listener);

        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));

        listener.onMspProcessCrash(1, 2, "com.heytap.htms:cloudgame", 1200, null);
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));

        listener.onMspProcessCrash(1, 3, "com.heytap.htms:cloudgame", 1200, null);
        assertFalse(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_KEY_CHAIN));

        listener.onMspProcessRecover("com.heytap.htms:cloudgame", 1200, null);
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));
    }

    @Test
    public void pluginCrashIsCountedAndReported() throws Exception {
        GameCenterServer.shared();
        TrackCollector collector = new TrackCollector();
        System.setProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY, collector.getBaseUrl());
        try {
            assertTrue(HostExample.initGame("k", "s", "com.example.game"));
            TrackApi api = HostExample.startedTracker(20164L);

            Thread plugin = new Thread(() -> {
                throw new IllegalStateException("crash at com.nearme.game.service");
            });
            plugin.start();
            plugin.join(20_000);
            assertEquals(1, SharedPrefsHelper.getInstance().getInt("crash_count"));

            JSONObject event = HostExample.uploadedEvent(collector, api,
                    e -> "2003".equals(e.optJSONObject("head").optString("$event_group")));
            String remark = event == null ? null : event.getJSONObject("body").optString("remark");
            assertTrue(remark, remark != null && remark.startsWith("crash:") && remark.contains("com.nearme.game.service"));
        } finally {
            collector.close();
            System.clearProperty(RemoteGlobalConfigManager.BIZ_HOST_KEY);
        }
    }
}
