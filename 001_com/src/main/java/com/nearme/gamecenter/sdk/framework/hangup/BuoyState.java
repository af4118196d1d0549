package com.nearme.gamecenter.sdk.framework.hangup;

/**
 * Where the resource-download progress buoy stands. A state above IDLE means the buoy is on
 * screen; REMOVED lies below IDLE, so a removed buoy is neither removed nor folded again.
 */
public enum BuoyState {
    REMOVED(-1),
    IDLE(0),
    ADDED(1),
    STICKED(2),
    FOLDED(3),
    EXPANDED(4);

    public final int state;

    BuoyState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
