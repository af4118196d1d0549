package com.nearme.game.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.manager.PreLoadDataManager;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The game's auto-login request (10006) from the start: after the game's init with its own
 * package (the process in front) has loaded the switches, the device real-name switch off, the
 * account manager starts the login itself, the sign-in stand-in signs the user in and the server's
 * game account ends up as the logged-in account; no reply is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameCenterServer.shared();
    }

    @Test
    public void autoLoginSignsTheGameIn() throws Exception {
        SdkSwitchDto switches = new SdkSwitchDto();
        switches.setDeviceRealNameEnable(false);
        server.put("/sdk/sdk-switch", "application/x-protostuff", ProtostuffIOUtil.toByteArray(switches,
                RuntimeSchema.getSchema(SdkSwitchDto.class), LinkedBuffer.allocate()));
        assertTrue(HostExample.initGame("auto-key", "auto-secret", null));
        HostExample.awaitPreload(10_000);
        assertEquals(Boolean.FALSE, PreLoadDataManager.getInstance().getSdkSwitchDto().getDeviceRealNameEnable());
        int asked = server.getReceived("/sdk/game-accounts").size();
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        DefaultAccountManager manager = SignIn.send("5150", "autoPlayer", 10006, replyTo,
                () -> !replies.isEmpty() || loggedInAs(DefaultAccountManager.getInstance(), "autoPlayer"));

        assertTrue(replies.isEmpty());
        assertEquals(asked + 1, server.getReceived("/sdk/game-accounts").size());
        assertTrue(manager.isLogin());
        assertEquals("autoPlayer", manager.getCurrentLoginAccount().getUsername());
    }

    private static boolean loggedInAs(DefaultAccountManager manager, String name) {
        AccountInfo account = manager.getCurrentLoginAccount();
        return account != null && name.equals(account.getUsername());
    }
}
