package com.nearme.gamecenter.sdk.framework.data;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One game's pause state: when it was paused, whether it was closed, and the hidden flag.
 */
public class AIndRealNameVerifyBean {
    private long pauseTime;
    private boolean closed;

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    private final AtomicBoolean hidden = new AtomicBoolean(false);

    public AtomicBoolean getHidden() {
        return hidden;
    }

}
