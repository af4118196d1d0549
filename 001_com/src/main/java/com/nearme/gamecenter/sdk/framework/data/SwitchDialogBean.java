/*
 * A mutable holder with no logic: five fields, each read and written only through its own getter
 * and setter, with no checks. Until set, the strings are null, life is 0 and both flags are false.
 */
package com.nearme.gamecenter.sdk.framework.data;

/**
 * One game's statistics identity: app code, trace id, session life and login state.
 */
public class SwitchDialogBean {
    private String appCode;
    private String traceId;
    private long life;
    /**
     * Nothing ties guest to loggedIn, so both can be true or both false at once.
     */
    private boolean guest;
    private boolean loggedIn;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getLife() {
        return life;
    }

    public void setLife(long life) {
        this.life = life;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

}
