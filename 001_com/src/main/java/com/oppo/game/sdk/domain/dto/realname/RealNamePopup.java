/*
 * Settings for one popup: popTimes, isForce and waitTime ints plus content text. RealNamePopupDto
 * uses this class for three separate popups.
 */
package com.oppo.game.sdk.domain.dto.realname;

import io.protostuff.Tag;

public class RealNamePopup {
    @Tag(1)
    private int popTimes;
    /**
     * isForce is an int, not a boolean, and waitTime has no unit fixed here; neither one is
     * range-checked.
     */
    @Tag(2)
    private int isForce;
    @Tag(3)
    private int waitTime;
    @Tag(4)
    private String content;

    public int getPopTimes() {
        return popTimes;
    }

    public void setPopTimes(int popTimes) {
        this.popTimes = popTimes;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
