package com.oplus.entertraiment.sdk.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A landscape game's login request (7003) from the start: the plug-in signs the user in through
 * the sign-in service, reads the game accounts from the server, shows its login page and answers
 * the game with a logged-in result.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFromStartTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameCenterServer.shared();
    }


    @Test
    public void loginRequestEndsLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDto user = new UserDto();
        user.setUserId("9001");
        user.setUserName("player");
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("200");
        accounts.setUserDto(user);
        server.put("/sdk/game-accounts", "application/x-protostuff", ProtostuffIOUtil.toByteArray(accounts,
                RuntimeSchema.getSchema(GameAccountsDto.class), LinkedBuffer.allocate()));

        HostExample.bind();
        ScreenUtil.setOrientationPort(false);
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = System.nanoTime();
        request.requestCode = 7003;
        ApiPluginServiceMessenger.sendMsg(request, replyTo);

        long deadline = System.currentTimeMillis() + 15_000;
        while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup();
            }
            Thread.sleep(20);
        }

        assertEquals(1, replies.size());
        ApiResult result = replies.get(0);
        assertNotNull(result);
        assertEquals(7003, result.requestCode);
        assertEquals(1001, result.resultCode);
    }
}
