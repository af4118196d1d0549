/*
 * Builds AIndShowAlertActivity from a hand-made intent with the extras launchAlertPlugin uses,
 * then advances the main looper's clock to follow its countdown. After one second the text must
 * read 9s and the ban flag must still be false. After nine more seconds, ten in all, the page must
 * be finishing and the flag set. The flag is cleared beforehand, so the final true can only come
 * from the countdown's end.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The anti-addiction alert as AIndPageManager.launchAlertPlugin opens it (CONTENT, CODE,
 * SHOW_HEALTH_PLAY_DIALOG): it counts down from 10 s, and at zero a code-2 alert hands over to the
 * limit-play page (the player is marked stopped) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AIndShowAlertActivityTest {

    @Test
    public void countdownHandsOverToTheLimitPage() {
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        ScreenUtil.setPackageName("com.example.game");
        AIndManager.setsBanPlay(false);
        // The starting count lives inside CONTENT, and the page rewrites that number as it ticks,
        // so "10s" must become "9s".
        Intent intent = new Intent(app, AIndShowAlertActivity.class)
                .putExtra("CONTENT", "Play stops in 10s")
                .putExtra("CODE", 2)
                .putExtra("SHOW_HEALTH_PLAY_DIALOG", true);

        AIndShowAlertActivity activity = Robolectric.buildActivity(AIndShowAlertActivity.class, intent).setup().get();
        // The paused looper runs only the tasks due within the advanced time, so exactly one
        // second of countdown has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(HostExample.allText(activity.getWindow().getDecorView()).contains("Play stops in 9s"));
        // One tick in, the hand-over has not happened yet.
        assertFalse(AIndManager.issBanPlay());

        // Nine more seconds make ten in all, the full countdown.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertTrue(AIndManager.issBanPlay());
    }

}
