package com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter;

/**
 * A task that RetryTaskManager runs again and again, waiting getDelay() before each run, until
 * canRetry() turns false. reset() starts the count again. The delays follow IntervalTask's.
 */
public interface RetryTask extends Runnable {

    int[] INTERVALS = IntervalTask.INTERVALS;

    int INTERVAL_COUNT = IntervalTask.INTERVAL_COUNT;

    boolean canRetry();

    long getDelay();

    void reset();
}
