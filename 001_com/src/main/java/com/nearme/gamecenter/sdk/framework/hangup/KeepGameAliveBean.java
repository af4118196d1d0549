package com.nearme.gamecenter.sdk.framework.hangup;

/**
 * One keep-alive record: the game package kept alive while its resources download.
 */
public class KeepGameAliveBean {
    private String currPackageName;

    public String getCurrPackageName() {
        return currPackageName;
    }

    public void setCurrPackageName(String currPackageName) {
        this.currPackageName = currPackageName;
    }
}
