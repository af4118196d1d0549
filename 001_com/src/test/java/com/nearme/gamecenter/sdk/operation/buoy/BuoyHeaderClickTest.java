package com.nearme.gamecenter.sdk.operation.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The floating ball from the start: after the game's init (7001), an adult player's sign-in through
 * the login page (7003) and the game's resume (7005), the login page has closed, the auto-show queue
 * has run to its end and the ball shows on the game's screen; a tap on it opens the welfare centre
 * route games://sdk/home.
 */
@RunWith(RobolectricTestRunner.class)
public class BuoyHeaderClickTest {

    /** The game's own screen. */
    public static class GameScreen extends Activity {
    }

    @Test
    public void afterLoginTheBallShowsOnTheGameAndOpensTheWelfareCentre() throws Exception {
        // the server's address is read once, at init; its switches show the ball, real-name off
        SdkSwitchDto switches = new SdkSwitchDto();
        switches.setGameBuoySwitch(true);
        GameCenterServer.shared().put("/sdk/sdk-switch", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                switches, RuntimeSchema.getSchema(SdkSwitchDto.class), LinkedBuffer.allocate()));
        assertTrue(HostExample.initGame("ball-key", "ball-secret", "com.example.game"));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(GameScreen.class).setup();
        // the game's process is the one in front
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", Process.myPid(), null);
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));

        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        UserDto adult = new UserDto();   // an adult: no real-name step before the ball
        adult.setUserId("u-7");
        adult.setUserName("player7");
        adult.setAge(20);
        adult.setRealNameStatus("AUTHENTICATED");
        SignIn.send(adult, 7003, replyTo, () -> DefaultAccountManager.getInstance().getCurrentLoginAccount() != null);
        Activity page = BaseActivity.getTopBaseActivity();
        SignIn.runUntil(() -> !replies.isEmpty());
        assertEquals(1001, replies.get(0).resultCode);
        assertTrue(page.isDestroyed());

        HostExample.send(7005, null, 300);
        View[] ball = new View[1];
        SignIn.runUntil(() -> (ball[0] = shownBall(app)) != null);
        assertNotNull("no floating ball on the game's screen", ball[0]);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the login opened
        }
        long now = SystemClock.uptimeMillis();
        ball[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        ball[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals("com.nearme.gamecenter.sdk.operation.home.HomeActivity", started.getComponent().getClassName());
        assertTrue(BuoyHeader.isOpenActivity());
    }

    private static View shownBall(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof BuoyHeader && view.isAttachedToWindow()) {
                return view;
            }
        }
        return null;
    }
}
