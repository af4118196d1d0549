/*
 * Logs a line with a {} placeholder before the logger is configured, then configures it. It then
 * scans Robolectric's captured log for that line with its argument filled in, under a tag joining
 * the configured prefix and the line's own tag with an arrow. The executor is drained after each
 * step so the logger's queued work has run before the next step.
 */
package com.nearme.gamecenter.sdk.base.logger;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.nearme.gamecenter.sdk.base.threadpool.executor.GameExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Lines logged before GameLogger is set up are kept and printed, with their arguments filled in,
 * once init runs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLoggerCacheTest {

    /**
     * Returns once a task queued now has run on the game executor, and fails if that takes over
     * five seconds.
     */
    private static void drainExecutor() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        GameExecutor.execute(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void earlyLinesAreReplayedAtInit() throws Exception {
        ShadowLog.clear();
        GameLogger.logInfo("EarlyTag", "player {} joined", "alice");
        drainExecutor();

        GameLogger.initWithConfig(Log.VERBOSE, "GameCenterSDK");
        drainExecutor();

        boolean replayed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("player alice joined")
                    && item.tag.contains("GameCenterSDK->EarlyTag")) {
                replayed = true;
            }
        }
        assertTrue("cached line was not printed at init", replayed);
    }
}
