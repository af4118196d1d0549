package com.oplus.entertraiment.sdk.account.login.process;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.GameCenterServer;

/**
 * The login router after a login from the start: the game's next login request (7003) gets the
 * result it holds at once, with no new account request; the one after that runs a new login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRouterTest {

    @Test
    public void heldResultOnceThenANewLogin() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        List<ApiResult> first = login("3030", "again");
        assertEquals(1001, first.get(0).resultCode);

        int asked = server.getReceived("/sdk/game-accounts").size();
        ApiResult held = HostExample.send(7003, null, 5_000);
        assertEquals(1001, held.resultCode);
        assertEquals(first.get(0).resultMsg, held.resultMsg);
        assertEquals(asked, server.getReceived("/sdk/game-accounts").size());

        List<ApiResult> next = login("3030", "again");
        assertEquals(asked + 1, server.getReceived("/sdk/game-accounts").size());
        assertEquals(1, next.size());
        assertEquals(1001, next.get(0).resultCode);
    }

    /** Sends the login request through the sign-in helper and returns the replies once one came. */
    private static List<ApiResult> login(String userId, String name) throws Exception {
        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        SignIn.send(userId, name, 7003, replyTo, () -> !replies.isEmpty());
        return replies;
    }
}
