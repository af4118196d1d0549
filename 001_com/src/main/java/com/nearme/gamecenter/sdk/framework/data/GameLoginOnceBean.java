/*
 * Holds ten Animator references and one int with getters and setters and no logic. Each animator
 * is built elsewhere once, stored through its setter and fetched again on later uses. Every
 * animator slot is null until set, so a getter called before that returns null and the caller must
 * check. The bean never starts, cancels or ends an animator; it only keeps the reference it is
 * given, and a later setter call replaces that reference.
 */
package com.nearme.gamecenter.sdk.framework.data;

import android.animation.Animator;

/**
 * The floating ball's animators and icon width, built once per game and reused.
 */
public class GameLoginOnceBean {
    /**
     * One of the ten slots. A second setBounceAnimator call drops the old reference here without
     * touching the old animator's running state.
     */
    private Animator bounceAnimator;
    private Animator collapseAnimator;
    private Animator flyInLeftAnimator;
    private Animator flyInRightAnimator;
    private Animator flyInUpAnimator;
    private Animator pulseAnimator;
    private Animator slideCenterAnimator;
    private Animator slideLeftAnimator;
    private Animator slideRightAnimator;
    private Animator slideUpAnimator;
    /**
     * Starts at 0, so a caller reading it before setIconWidth runs gets 0, not a measured width.
     * No unit or range is checked.
     */
    private int iconWidth;

    public Animator getBounceAnimator() {
        return bounceAnimator;
    }

    public void setBounceAnimator(Animator bounceAnimator) {
        this.bounceAnimator = bounceAnimator;
    }

    public Animator getCollapseAnimator() {
        return collapseAnimator;
    }

    public void setCollapseAnimator(Animator collapseAnimator) {
        this.collapseAnimator = collapseAnimator;
    }

    public Animator getFlyInLeftAnimator() {
        return flyInLeftAnimator;
    }

    public void setFlyInLeftAnimator(Animator flyInLeftAnimator) {
        this.flyInLeftAnimator = flyInLeftAnimator;
    }

    public Animator getFlyInRightAnimator() {
        return flyInRightAnimator;
    }

    public void setFlyInRightAnimator(Animator flyInRightAnimator) {
        this.flyInRightAnimator = flyInRightAnimator;
    }

    public Animator getFlyInUpAnimator() {
        return flyInUpAnimator;
    }

    public void setFlyInUpAnimator(Animator flyInUpAnimator) {
        this.flyInUpAnimator = flyInUpAnimator;
    }

    public Animator getPulseAnimator() {
        return pulseAnimator;
    }

    public void setPulseAnimator(Animator pulseAnimator) {
        this.pulseAnimator = pulseAnimator;
    }

    public Animator getSlideCenterAnimator() {
        return slideCenterAnimator;
    }

    public void setSlideCenterAnimator(Animator slideCenterAnimator) {
        this.slideCenterAnimator = slideCenterAnimator;
    }

    public Animator getSlideLeftAnimator() {
        return slideLeftAnimator;
    }

    public void setSlideLeftAnimator(Animator slideLeftAnimator) {
        this.slideLeftAnimator = slideLeftAnimator;
    }

    public Animator getSlideRightAnimator() {
        return slideRightAnimator;
    }

    public void setSlideRightAnimator(Animator slideRightAnimator) {
        this.slideRightAnimator = slideRightAnimator;
    }

    public Animator getSlideUpAnimator() {
        return slideUpAnimator;
    }

    public void setSlideUpAnimator(Animator slideUpAnimator) {
        this.slideUpAnimator = slideUpAnimator;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

}
