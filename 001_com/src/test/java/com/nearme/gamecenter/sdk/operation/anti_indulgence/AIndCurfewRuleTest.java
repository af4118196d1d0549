/*
 * Calls AIndManager.checkPlayTimeStatus directly after setting its static curfew and play values.
 * When now lies inside the curfew window, the result is CURFEW. When the last recorded check lies
 * an hour ahead of the wall clock, the result is CAN_PLAY_GAMES. Both tests first run the context
 * and service init tasks and set the game package. The second test resets
 * SystemTimeUtil.sLastCheckTime in a finally block because that field is static.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The anti-addiction rules: with a curfew that began a minute ago and lasts eight hours, a minor
 * playing in the foreground is stopped for the curfew, not warned.
 */
@RunWith(RobolectricTestRunner.class)
public class AIndCurfewRuleTest {

    @Test
    public void playDuringCurfewIsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtil.setPackageName("com.example.game");
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // The curfew began 60 000 ms, one minute, ago on SystemTimeUtil's clock and lasts 8 hours,
        // so now falls well inside it.
        AIndManager.setsForbidStartTime(SystemTimeUtil.getCurrentTime() - 60_000L);
        AIndManager.setsForbidDurationTime(8 * AIndManager.ONE_HOUR_TO_MILLISECOND);
        // A play allowance is set as well, so the CURFEW result shows the curfew taking precedence
        // over the play-time outcome.
        AIndManager.setsPlayDuration(AIndManager.ONE_HOUR_TO_MILLISECOND);

        // true is the foreground flag from the class comment.
        assertEquals(AIndManager.CURFEW, AIndManager.checkPlayTimeStatus(app, true));
    }

    @Test
    public void clockPutBackFallsThroughToThePlayTimeCheck() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtil.setPackageName("com.example.game");
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // The curfew starts two hours after the wall clock and lasts 8 hours.
        AIndManager.setsForbidStartTime(System.currentTimeMillis() + 2 * AIndManager.ONE_HOUR_TO_MILLISECOND);
        AIndManager.setsForbidDurationTime(8 * AIndManager.ONE_HOUR_TO_MILLISECOND);
        AIndManager.setsPlayDuration(AIndManager.ONE_HOUR_TO_MILLISECOND);
        // No time has been played yet against a one-hour allowance.
        AIndManager.setsTotalPlayTime(0);
        // The last check is recorded one hour ahead of the wall clock, so the current time reads
        // as having been put back.
        SystemTimeUtil.sLastCheckTime = System.currentTimeMillis() + AIndManager.ONE_HOUR_TO_MILLISECOND;
        try {
            assertEquals(AIndManager.CAN_PLAY_GAMES, AIndManager.checkPlayTimeStatus(app, true));
        } finally {
            // Reset even on failure, because this static value would otherwise carry into every
            // later test in the process.
            SystemTimeUtil.sLastCheckTime = 0;
        }
    }
}
