package com.nearme.game.service.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Messenger;
import android.os.Handler;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Test helper: signs a player in from the start, as LoginRequestTest does (the server stand-in
 * gives the game account and its ticket, the game sends the login request 7003), and returns once the account
 * manager holds that account.
 */
public final class SignIn {
    private SignIn() {
    }

    public static DefaultAccountManager as(String userId, String userName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDto user = new UserDto();
        user.setUserId(userId);
        user.setUserName(userName);
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("200");
        accounts.setUserDto(user);
        accounts.setTicket("ticket-" + userId);
        GameCenterServer.shared().put("/sdk/game-accounts", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                accounts, RuntimeSchema.getSchema(GameAccountsDto.class), LinkedBuffer.allocate()));
        HostExample.bind();
        DefaultAccountManager manager = DefaultAccountManager.getInstance();
        manager.resetLoginStatus();
        LoginAccountHelper.setLoginSuccess(false);
        LoginAccountHelper.setRealNameFlag(false);
        LoginAccountHelper.setActivityFlag(false);
        ApiRequest request = new ApiRequest();
        request.seq = System.nanoTime();
        request.requestCode = 7003;
        ApiPluginServiceMessenger.sendMsg(request, new Messenger(new Handler(Looper.getMainLooper())));
        long deadline = System.currentTimeMillis() + 15_000;
        while (!loggedInAs(manager, userName) && System.currentTimeMillis() < deadline) {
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
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    private static boolean loggedInAs(DefaultAccountManager manager, String name) {
        AccountInfo account = manager.getCurrentLoginAccount();
        return account != null && name.equals(account.getUsername());
    }
}
