/*
 * Block nested in RealNameAuthenticationResp as realNameAct: an int jumpType plus award, title and
 * content strings.
 */
package com.oppo.game.sdk.domain.dto.realname;

import io.protostuff.Tag;

public class RealNameAct {
    /**
     * jumpType is an int code whose values are not defined here; unset, it reads as 0.
     */
    @Tag(1)
    private int jumpType;
    /**
     * award is a String, not a number, so any amount it carries is text.
     */
    @Tag(2)
    private String award;
    @Tag(3)
    private String title;
    @Tag(4)
    private String content;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
