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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Test helper: signs a player in from the start (the server stand-in gives the game account and its
 * ticket, the game sends the login request 7003), and returns once the account manager holds that
 * account; send(...) does the same for another request code and stop condition, and runUntil(...)
 * goes on with the screens it opened.
 */
public final class SignIn {
    /** The screens started here, until they finish. */
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    private SignIn() {
    }

    public static DefaultAccountManager as(String userId, String userName) throws Exception {
        return send(userId, userName, 7003, new Messenger(new Handler(Looper.getMainLooper())),
                () -> loggedInAs(DefaultAccountManager.getInstance(), userName));
    }

    /**
     * Serves userId / userName as the game account, clears any login an earlier test left, sends
     * requestCode with replyTo and follows the login as runUntil does until the given condition
     * holds.
     */
    public static DefaultAccountManager send(String userId, String userName, int requestCode, Messenger replyTo,
            BooleanSupplier until) throws Exception {
        UserDto user = new UserDto();
        user.setUserId(userId);
        user.setUserName(userName);
        user.setAge(-1);   // not yet verified: the login leaves the age to the real-name flow
        return send(user, requestCode, replyTo, until);
    }

    /** As above, the server giving this user (its age, real-name state...) as the game account. */
    public static DefaultAccountManager send(UserDto user, int requestCode, Messenger replyTo, BooleanSupplier until)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("200");
        accounts.setUserDto(user);
        accounts.setTicket("ticket-" + user.getUserId());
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
        request.requestCode = requestCode;
        SCREENS.clear();   // screens of an earlier test belong to its own run
        ApiPluginServiceMessenger.sendMsg(request, replyTo);
        runUntil(until);
        return manager;
    }

    /**
     * Runs the main looper task by task, as a device would, for 15 s at most until the condition
     * holds: starts each screen the program opens and closes (pause, stop, destroy) each one that
     * finishes.
     */
    public static void runUntil(BooleanSupplier until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 15_000;
        while (!until.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                // nothing due now: let the clock run on to the next delayed step, as a device's would
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                SCREENS.add(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup());
            }
            for (Iterator<ActivityController<? extends Activity>> it = SCREENS.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> screen = it.next();
                if (screen.get().isFinishing()) {
                    it.remove();
                    screen.pause().stop().destroy();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loggedInAs(DefaultAccountManager manager, String name) {
        AccountInfo account = manager.getCurrentLoginAccount();
        return account != null && name.equals(account.getUsername());
    }
}
