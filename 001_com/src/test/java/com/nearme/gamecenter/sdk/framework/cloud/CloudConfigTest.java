/*
 * Runs two checks on the cloud config. The device index is read twice and from shared preferences
 * to show it stays fixed and within 0 to 9999. After the game's init, a config read must make the
 * controller send a check-update request to the local server. The server's base URL goes in
 * through the cloudconfig.host system property, which is cleared in finally so later tests in the
 * run don't see it.
 */
package com.nearme.gamecenter.sdk.framework.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * The cloud config build info carries a per-device index that is drawn once and kept; from the
 * start, a read after init reaches the cloud config controller, which asks the check-update host.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    @Test
    public void deviceIndexIsDrawnOnceAndKept() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        int index = CloudConfig.INSTANCE.getRandomAdg();
        // Allows 0 to 9999; the equal second read and the stored value show it is kept, not drawn
        // anew.
        assertTrue(index >= 0 && index < 10000);
        assertEquals(index, CloudConfig.INSTANCE.getRandomAdg());
        assertEquals(index, SharedPrefsHelper.getInstance().getInt("PersistRandomUtil"));
    }

    @Test
    public void readAfterInitReachesTheController() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        System.setProperty("cloudconfig.host", server.getBaseUrl());
        try {
            assertTrue(HostExample.initGame("cloud-key", "cloud-secret", "com.example.game"));

            CloudConfigImpl.getInstance().cloudConfig("IllegalPayValidation", "default");
            long end = System.currentTimeMillis() + 10_000;
            // Polls every 20 ms for up to ten seconds, since the request may reach the server
            // after the call returns.
            while (checkUpdates(server) == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue("a check-update request reached the host", checkUpdates(server) > 0);
        } finally {
            System.clearProperty("cloudconfig.host");
        }
    }

    private static int checkUpdates(GameCenterServer server) {
        // The path embeds the product id, so it is built from the config's own id.
        return server.getReceived("/v2/" + CloudConfig.INSTANCE.getProductId() + "/checkUpdate").size();
    }
}
