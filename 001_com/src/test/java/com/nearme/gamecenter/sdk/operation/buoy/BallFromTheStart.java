/*
 * Test helper that takes the plug-in from a fresh start to an attached floating ball and returns
 * that view. show serves switches with only the game buoy switch set, inits the game, builds
 * GameScreen and reports the game's process as the foreground one. It then sends the sign-in with
 * a reply messenger, hands the top login page to the caller, waits for the first reply, sends 7005
 * and polls the window manager through shownBall. The reply list and the one-element ball array
 * are shared with the lambdas that fill them.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.view.View;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Test helper: the game from the start to its floating ball. The server's switches show the ball
 * (real-name off); the game's init (7001) with its screen in front, an adult player's sign-in
 * through the login page (7003) and the game's resume (7005); returns the ball once it shows.
 */
public final class BallFromTheStart {

    /** The game's own screen. */
    public static class GameScreen extends Activity {
    }

    private BallFromTheStart() {
    }

    /** As above; onLoginPage gets the login page while it shows. */
    public static View show(String userId, String userName, Consumer<Activity> onLoginPage) throws Exception {
        SdkSwitchDto switches = new SdkSwitchDto();
        switches.setGameBuoySwitch(true);
        GameCenterServer.shared().put("/sdk/sdk-switch", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                switches, RuntimeSchema.getSchema(SdkSwitchDto.class), LinkedBuffer.allocate()));
        Assert.assertTrue(HostExample.initGame("ball-key", "ball-secret", "com.example.game"));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(GameScreen.class).setup();
        // the game's process is the one in front
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", Process.myPid(), null);
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // setProcesses replaces the shadow's whole list, so this single foreground entry is all a
        // running-process query sees.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));

        List<ApiResult> replies = new ArrayList<>();
        // Each reply is a Message whose obj is a Bundle holding an ApiResult under "result"; the
        // handler runs on the main looper, so entries land only when that looper's queue is run.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        UserDto adult = new UserDto();   // an adult: no real-name step before the ball
        adult.setUserId(userId);
        adult.setUserName(userName);
        adult.setAge(20);
        adult.setRealNameStatus("AUTHENTICATED");
        SignIn.send(adult, 7003, replyTo, () -> DefaultAccountManager.getInstance().getCurrentLoginAccount() != null);
        // Read right after the send, so the caller gets the page on top before the sign-in reply
        // is awaited.
        onLoginPage.accept(BaseActivity.getTopBaseActivity());
        SignIn.runUntil(() -> !replies.isEmpty());
        // Any code other than 1001 in the first reply fails here, before the resume is sent.
        assertEquals(1001, replies.get(0).resultCode);

        HostExample.send(7005, null, 300);
        View[] ball = new View[1];
        // The assignment inside the condition keeps the view found; a one-element array is used
        // because a lambda can only capture effectively final locals.
        SignIn.runUntil(() -> (ball[0] = shownBall(app)) != null);
        return ball[0];
    }

    private static View shownBall(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // A BuoyHeader that is added but not attached is skipped; the first match wins, and
            // null keeps the caller polling.
            if (view instanceof BuoyHeader && view.isAttachedToWindow()) {
                return view;
            }
        }
        return null;
    }
}
