package com.game.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.heytap.whoops.domain.dto.UpgradeDto;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.GameCenterServer;

/**
 * The plug-in's upgrade check: the installed plug-in is posted to the update address, the
 * server's offer comes back to the caller as the list of upgrades, and the newer plug-in in it is
 * the one picked for the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePluginUpdateImplTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameCenterServer.shared();
    }


    @Test
    public void offeredUpgradeReachesTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String answer = "{\"upgrades\":[{\"catType\":\"plugin\",\"pluginType\":\"game_inlay\",\"verCode\":9000,"
                + "\"md5\":\"abc\",\"downUrl\":\"http://127.0.0.1/p.zip\",\"size\":1024}]}";
        server.put(new URL(ApiUrls.UPDATE_POST_URL).getPath(), "application/json",
                answer.getBytes(StandardCharsets.UTF_8));

        GamePluginUpdateImpl update = new GamePluginUpdateImpl();
        final AtomicReference<Object> offered = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        update.requestUpdate(app, new ResultCallback<Object, String>() {
            @Override
            public void onSuccess(Object result) {
                offered.set(result);
            }

            @Override
            public void onFailure(String error) {
                failure.set(error);
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (offered.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(failure.get());
        List<?> upgrades = (List<?>) offered.get();
        assertEquals(1, upgrades.size());
        UpgradeDto dto = (UpgradeDto) update.getUpgradeInfo(app, upgrades);
        assertEquals(9000, dto.getVerCode());
        assertEquals("http://127.0.0.1/p.zip", dto.getDownUrl());
        String sent = new String(server.getReceived().get(0).body, StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("game_inlay") && sent.contains("game_sdk"));
    }
}
