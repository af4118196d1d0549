package com.nearme.game.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.sdk.common.model.ApiResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.GameCenterServer;

/**
 * A game's login request (7003) from the start: the sign-in stand-in signs the user in, the
 * server gives the game account, and the account manager ends holding that account while the game
 * gets a logged-in result.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameCenterServer.shared();
    }

    @Test
    public void loginRequestEndsLoggedIn() throws Exception {
        int asked = server.getReceived("/sdk/game-accounts").size();
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        DefaultAccountManager manager = SignIn.send("4242", "player", 7003, replyTo, () -> !replies.isEmpty());

        assertEquals(1, replies.size());
        assertEquals(7003, replies.get(0).requestCode);
        assertEquals(1001, replies.get(0).resultCode);
        assertEquals(asked + 1, server.getReceived("/sdk/game-accounts").size());
        assertTrue(manager.isLogin());
        assertEquals("player", manager.getCurrentLoginAccount().getUsername());
    }
}
