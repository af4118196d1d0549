/*
 * Serves a canned upgrade answer from the shared local server at the update URL's path, binds the
 * plug-in service, and runs the upgrade check. It then pumps the main looper until one callback
 * fires or ten seconds pass. Finally it checks two things: which offered plug-in the parser
 * selects, and what the client posted to the server.
 */
package com.game.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.heytap.whoops.domain.dto.UpgradeDto;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.base.IDataCallback;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.update.UpgradeHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import server.GameCenterServer;

/**
 * The plug-in's upgrade check from the start, as the personal and customer-service pages run it:
 * the installed plug-in is posted to the update address, the server's offer comes back to the
 * caller, and of the offered plug-ins the one newer than the installed version is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePluginUpdateImplTest {
    /**
     * A single server shared by the whole class, obtained once in startServer before any test
     * runs.
     */
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameCenterServer.shared();
    }

    @Test
    public void offeredUpgradeReachesTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Two game_inlay plug-ins are offered: one at the installed version code, and one at 9000
        // with an md5, a URL and a size. Only the 9000 entry is newer than what is installed, so
        // it is the one the parser must pick.
        String answer = "{\"upgrades\":[{\"catType\":\"plugin\",\"pluginType\":\"game_inlay\",\"verCode\":" + installed
                + ",\"downUrl\":\"http://127.0.0.1/same.zip\"},{\"catType\":\"plugin\",\"pluginType\":\"game_inlay\","
                + "\"verCode\":9000,\"md5\":\"abc\",\"downUrl\":\"http://127.0.0.1/p.zip\",\"size\":1024}]}";
        // The answer is registered under the path alone, taken from ApiUrls.UPDATE_POST_URL.
        // Matching therefore uses the request path, not the URL's host or port.
        server.put(new URL(ApiUrls.UPDATE_POST_URL).getPath(), "application/json",
                answer.getBytes(StandardCharsets.UTF_8));
        // The service is bound as a game would bind it before the check starts.
        HostExample.bind();

        final AtomicReference<Object> offered = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        UpgradeHelper.checkUpgrade(app, new IDataCallback<Object, String>() {
            @Override
            public void onSuccess(Object result) {
                offered.set(result);
            }

            @Override
            public void onFailed(String error) {
                failure.set(error);
            }
        });
        // Each pass idles the main looper so any posted callback runs, then sleeps 20 ms to let
        // background network work progress. The loop exits on the first callback or at the
        // ten-second deadline.
        long deadline = System.currentTimeMillis() + 10_000;
        while (offered.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(failure.get());
        // The raw success result goes back through parseUpgradeInfo, which returns the chosen
        // entry; here that entry has version 9000 and the p.zip URL.
        UpgradeDto dto = (UpgradeDto) UpgradeHelper.parseUpgradeInfo(app, offered.get());
        assertEquals(9000, dto.getVerCode());
        assertEquals("http://127.0.0.1/p.zip", dto.getDownUrl());
        // The first body received at the update path is the client's request. It must name both
        // the game_inlay plug-in type and game_sdk.
        String sent = new String(server.getReceived(new URL(ApiUrls.UPDATE_POST_URL).getPath()).get(0).body,
                StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("game_inlay") && sent.contains("game_sdk"));
    }
}
