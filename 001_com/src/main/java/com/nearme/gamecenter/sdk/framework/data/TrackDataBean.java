/*
 * A plain mutable holder of three independent boolean flags, each with a getter and setter and no
 * checks. A new instance has all three false.
 */
package com.nearme.gamecenter.sdk.framework.data;

/**
 * One game's account-switch prompts: exit after switch, the switch tip and the no-role dialog.
 */
public class TrackDataBean {
    /**
     * Each flag keeps its last set value, and setting one never changes the others.
     */
    private boolean exitGame;
    private boolean switchTipShow;
    private boolean notCreateRoleDialogShow;

    public boolean isExitGame() {
        return exitGame;
    }

    public void setExitGame(boolean exitGame) {
        this.exitGame = exitGame;
    }

    public boolean isSwitchTipShow() {
        return switchTipShow;
    }

    public void setSwitchTipShow(boolean switchTipShow) {
        this.switchTipShow = switchTipShow;
    }

    public boolean isNotCreateRoleDialogShow() {
        return notCreateRoleDialogShow;
    }

    public void setNotCreateRoleDialogShow(boolean notCreateRoleDialogShow) {
        this.notCreateRoleDialogShow = notCreateRoleDialogShow;
    }

}
