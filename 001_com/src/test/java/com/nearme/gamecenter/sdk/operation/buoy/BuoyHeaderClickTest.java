package com.nearme.gamecenter.sdk.operation.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating ball from the start: after the game's init (7001), an adult player's sign-in through
 * the login page (7003) and the game's resume (7005), the login page has closed, the auto-show queue
 * has run to its end and the ball shows on the game's screen; a tap on it opens the welfare centre
 * route games://sdk/home.
 */
@RunWith(RobolectricTestRunner.class)
public class BuoyHeaderClickTest {

    @Test
    public void afterLoginTheBallShowsOnTheGameAndOpensTheWelfareCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity[] page = new Activity[1];
        View ball = BallFromTheStart.show("u-7", "player7", login -> page[0] = login);
        assertTrue(page[0].isDestroyed());
        assertNotNull("no floating ball on the game's screen", ball);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the login opened
        }
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals("com.nearme.gamecenter.sdk.operation.home.HomeActivity", started.getComponent().getClassName());
        assertTrue(BuoyHeader.isOpenActivity());
    }
}
