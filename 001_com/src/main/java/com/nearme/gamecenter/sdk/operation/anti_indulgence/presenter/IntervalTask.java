/*
 * Runnable contract with readiness, reset and delay, plus a shared table of seven rising
 * intervals.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter;

public interface IntervalTask extends Runnable {

    int[] INTERVALS = new int[]{1000, 5000, 15000, 25000, 40000, 65000, 300000};

    int INTERVAL_COUNT = INTERVALS.length;

    boolean isReady();

    void reset();

    long getInterval();
}
