/*
 * Three plain fields with getters and setters and no logic; a new bean has homeShown false and
 * both ints at 0.
 */
package com.nearme.gamecenter.sdk.framework.data;

/**
 * One game's home screen and popup progress.
 */
public class GameConfigBean {
    private boolean homeShown;
    private int levelUpWelfarePopupStatus;
    /**
     * Stored as given with no range check, so any int, negative included, comes back unchanged.
     */
    private int popupStep;

    public boolean isHomeShown() {
        return homeShown;
    }

    public void setHomeShown(boolean homeShown) {
        this.homeShown = homeShown;
    }

    public int getLevelUpWelfarePopupStatus() {
        return levelUpWelfarePopupStatus;
    }

    public void setLevelUpWelfarePopupStatus(int levelUpWelfarePopupStatus) {
        this.levelUpWelfarePopupStatus = levelUpWelfarePopupStatus;
    }

    public int getPopupStep() {
        return popupStep;
    }

    public void setPopupStep(int popupStep) {
        this.popupStep = popupStep;
    }

}
