/*
 * Repeats a RetryTask on the main thread, waiting the task's own delay before each run, for as
 * long as the task says it can retry. start() schedules the first run; after each run the next one
 * is scheduled, and at most one run is pending because earlier posts are removed first. stop()
 * clears the running flag, resets the task and drops any pending run, which lets start() begin
 * again.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.os.Handler;
import android.os.Looper;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.RetryTask;

public class RetryTaskManager {

    // 主线程Handler
    private final Handler handler = new Handler(Looper.getMainLooper());

    volatile boolean running = false;
    volatile boolean cancelled = false;

    private final RetryTask retryTask;

    public RetryTaskManager(RetryTask task) {
        this.retryTask = task;
    }

    /**
     * 启动任务
     */
    public void start() {
        // While running is set, start() does nothing; the flag stays set even after canRetry()
        // turns false, so only stop() makes start() usable again.
        if (running) {
            GameLogger.logInfo("RetryTaskManager", new Object[]{"has been start!"});
            return;
        }
        scheduleRetry();
    }

    private void scheduleRetry() {
        GameLogger.logInfo("RetryTaskManager", new Object[]{"doRetryTask()"});
        // A null task or one that cannot retry ends the loop without scheduling anything.
        if (retryTask != null && retryTask.canRetry()) {
            running = true;
            long delay = retryTask.getDelay();
            GameLogger.logInfo("RetryTaskManager", new Object[]{"doRetryTask():" + delay});
            // Removing all pending callbacks first keeps at most one retry queued.
            handler.removeCallbacksAndMessages(null);  // 取消之前的任务
            handler.postDelayed(() -> runRetry(), delay);
        } else {
            GameLogger.logInfo("RetryTaskManager", new Object[]{"!task.canRetry()"});
        }
    }

    private void runRetry() {
        // Each run is followed at once by scheduling the next, so the loop ends only when
        // canRetry() returns false or stop() is called.
        retryTask.run();
        scheduleRetry();
    }

    /**
     * Clears running so start() can work again, resets the task and drops any pending retry.
     */
    public void stop() {
        GameLogger.logInfo("RetryTaskManager", new Object[]{"stop()"});
        running = false;
        if (retryTask != null) {
            retryTask.reset();
        }
        handler.removeCallbacksAndMessages(null);  // 取消之前的任务
    }
}
