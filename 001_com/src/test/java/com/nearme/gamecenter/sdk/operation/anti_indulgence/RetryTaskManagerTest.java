package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.RetryTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class RetryTaskManagerTest {

    /** Retries with the first delays of the table until three runs are done. */
    private static class CountingTask implements RetryTask {
        int runs;
        int resets;

        @Override
        public boolean canRetry() {
            return runs < 3;
        }

        @Override
        public long getDelay() {
            return INTERVALS[runs];
        }

        @Override
        public void reset() {
            resets++;
            runs = 0;
        }

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void runsAfterEachDelayUntilTaskStopsThenStopResets() {
        CountingTask task = new CountingTask();
        RetryTaskManager manager = new RetryTaskManager(task);
        manager.start();
        // Nothing runs before the first delay (1 s) is over.
        ShadowLooper.idleMainLooper(999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, task.runs);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, task.runs);
        // 5 s then 15 s: the third run ends the retries.
        ShadowLooper.idleMainLooper(5000 + 15000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, task.runs);
        ShadowLooper.idleMainLooper(300000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, task.runs);
        assertTrue(manager.running);

        manager.stop();
        assertEquals(1, task.resets);
        // After stop, start works again and the count begins anew.
        manager.start();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, task.runs);
    }
}
