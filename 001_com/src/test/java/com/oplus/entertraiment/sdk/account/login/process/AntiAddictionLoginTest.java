package com.oplus.entertraiment.sdk.account.login.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.account.R;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.GameCenterServer;

/**
 * The game's login (7003) of a verified adult (the server's account carries the age) hands the
 * signed-in player to the anti-addiction start (which asks the server for the play-time rule); its answer,
 * that the token may be used, lets the login's own result go back to the game (1001). After init
 * (7001), a second verified adult signing in after the first (10004) gets the login success too.
 * The first test counts its own login's rule requests, so it runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionLoginTest {

    @Test
    public void adultLoginPassesTheAntiAddictionCheck() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        int asked = server.getReceived("/sdk/strategy/youth-time-rule").size();
        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        SignIn.send(adult("2020", "adult", 20), 7003, replyTo, () -> !replies.isEmpty());

        // the anti-addiction start asks the server for the play-time rule
        assertEquals(asked + 1, server.getReceived("/sdk/strategy/youth-time-rule").size());
        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.gcsdk_login_failed), replies.get(0).resultMsg);
    }

    @Test
    public void secondVerifiedAdultSignsInAfterTheFirst() throws Exception {
        GameCenterServer.shared();   // before init, which reads the server host
        HostExample.initGame("aa-key", "aa-secret", "com.example.game");
        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        SignIn.send(adult("2121", "adultA", 20), 7003, replyTo, () -> !replies.isEmpty());
        assertEquals(1001, replies.get(0).resultCode);
        replies.clear();
        SignIn.send(adult("2222", "adultB", 21), 10004, replyTo, () -> !replies.isEmpty());

        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        assertTrue(replies.get(0).resultMsg, replies.get(0).resultMsg.startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.gcsdk_login_success)));
        assertEquals("21", HostExample.send(7021, null, 10_000).resultMsg);
    }

    private static UserDto adult(String userId, String name, int age) {
        UserDto user = new UserDto();
        user.setUserId(userId);
        user.setUserName(name);
        user.setAge(age);
        user.setRealNameStatus("AUTHENTICATED");
        return user;
    }
}
