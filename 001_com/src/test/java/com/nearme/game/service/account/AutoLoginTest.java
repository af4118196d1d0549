package com.nearme.game.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.GameCenterServer;

/**
 * The game's auto-login request (10006) from the start: with the game in the foreground and no
 * switch that spares it, the account manager starts the login itself, the sign-in stand-in signs
 * the user in and the server's game account ends up as the logged-in account; no reply is sent.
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
