package com.nearme.gamecenter.sdk.operation.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belraren.ServiceLocator;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating ball as the service binds it ("pluginBuoyHeader"): for a signed-in player a tap on
 * it opens the welfare centre route games://sdk/home.
 */
@RunWith(RobolectricTestRunner.class)
public class BuoyHeaderClickTest {

    @Test
    public void tapOpensTheWelfareCentre() throws Exception {
        SignIn.as("u-7", "player7");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what sign-in opened
        }
        BuoyInterface buoy = ServiceLocator.getService(BuoyInterface.class, "pluginBuoyHeader");
        assertTrue(String.valueOf(buoy), buoy instanceof BuoyHeader);
        BuoyHeader header = (BuoyHeader) buoy;

        long now = SystemClock.uptimeMillis();
        header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals("com.nearme.gamecenter.sdk.operation.home.HomeActivity", started.getComponent().getClassName());
        assertTrue(BuoyHeader.isOpenActivity());
    }
}
