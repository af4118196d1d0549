/*
 * Describes one assignment with a name, a description, an award image URL, a start time and a
 * hasVipAward flag.
 */
package com.oppo.game.sdk.domain.dto.privilege;

import io.protostuff.Tag;

public class AssignmentDto {
    @Tag(1)
    private String awardImage;
    @Tag(2)
    private String description;
    /**
     * hasVipAward is an int rather than a boolean, so it can hold any value; the class does not
     * limit it to 0 and 1, and unset it is 0.
     */
    @Tag(3)
    private int hasVipAward;
    @Tag(4)
    private String name;
    /**
     * startTime is a raw long with no unit fixed here.
     */
    @Tag(5)
    private long startTime;

    public String getAwardImage() {
        return awardImage;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHasVipAward() {
        return hasVipAward;
    }

    public void setHasVipAward(int hasVipAward) {
        this.hasVipAward = hasVipAward;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
