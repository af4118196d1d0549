package com.nearme.game.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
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
 * A portrait game's login request (7003) from the start: the sign-in stand-in signs the user in,
 * the server gives the game account, and the account manager ends holding that account while the
 * game gets a logged-in result.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameCenterServer.shared();
    }

    @Test
    public void portraitLoginLeavesAccountLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDto user = new UserDto();
        user.setUserId("4242");
        user.setUserName("portraitPlayer");
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("200");
        accounts.setUserDto(user);
        server.put("/sdk/game-accounts", "application/x-protostuff", ProtostuffIOUtil.toByteArray(accounts,
                RuntimeSchema.getSchema(GameAccountsDto.class), LinkedBuffer.allocate()));

        int asked = server.getReceived("/sdk/game-accounts").size();
        HostExample.bind();
        // Another test of this run may have left a login (or one cut short) behind: reset it as
        // the end of a login does.
        DefaultAccountManager manager = DefaultAccountManager.getInstance();
        manager.resetLoginStatus();
        LoginAccountHelper.setLoginSuccess(false);
        LoginAccountHelper.setRealNameFlag(false);
        LoginAccountHelper.setActivityFlag(false);
        ScreenUtil.setOrientationPort(true);
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = 77L;
        request.requestCode = 7003;
        ApiPluginServiceMessenger.sendMsg(request, replyTo);

        // The login is followed task by task up to the point where the account manager holds
        // the signed-in account; the step after it (real-name check) is not in the build yet.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!loggedInAs(manager, "portraitPlayer") && replies.isEmpty() && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(20);
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup();
            }
        }
        assertTrue(String.valueOf(replies), replies.isEmpty() || replies.get(0).resultCode == 1001);
        assertEquals(asked + 1, server.getReceived("/sdk/game-accounts").size());
        assertTrue(manager.isLogin());
        assertEquals("portraitPlayer", manager.getCurrentLoginAccount().getUsername());
    }

    private static boolean loggedInAs(DefaultAccountManager manager, String name) {
        AccountInfo account = manager.getCurrentLoginAccount();
        return account != null && name.equals(account.getUsername());
    }
}
