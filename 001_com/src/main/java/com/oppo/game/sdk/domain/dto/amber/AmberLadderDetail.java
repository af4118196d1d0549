/*
 * Describes one ladder entry by its point count, name, background and badge picture references,
 * and level, as protostuff fields with accessors and a toString listing them all.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

public class AmberLadderDetail {

    /**
     * Points are a long and the level is an int; both read 0 when never set, and no setter checks
     * sign or range, so negative values pass through unchanged.
     */
    @Tag(1)
    private long amberLadderPoints;

    @Tag(2)
    private String amberLadderName;

    @Tag(3)
    private String amberLadderBgPic;

    @Tag(4)
    private String amberLadderBadgePic;

    @Tag(5)
    private int amberLadderLevel;

    public long getAmberLadderPoints() {
        return amberLadderPoints;
    }

    public void setAmberLadderPoints(final long amberLadderPoints) {
        this.amberLadderPoints = amberLadderPoints;
    }

    public String getAmberLadderName() {
        return amberLadderName;
    }

    public void setAmberLadderName(final String amberLadderName) {
        this.amberLadderName = amberLadderName;
    }

    public String getAmberLadderBgPic() {
        return amberLadderBgPic;
    }

    public void setAmberLadderBgPic(final String amberLadderBgPic) {
        this.amberLadderBgPic = amberLadderBgPic;
    }

    public String getAmberLadderBadgePic() {
        return amberLadderBadgePic;
    }

    public void setAmberLadderBadgePic(final String amberLadderBadgePic) {
        this.amberLadderBadgePic = amberLadderBadgePic;
    }

    public int getAmberLadderLevel() {
        return amberLadderLevel;
    }

    public void setAmberLadderLevel(final int amberLadderLevel) {
        this.amberLadderLevel = amberLadderLevel;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null prints as null, so an unset object
        // gives amberLadderPoints=0, amberLadderName='null' and so on.
        return "AmberLadderDetail{" +
                "amberLadderPoints=" + amberLadderPoints +
                ", amberLadderName='" + amberLadderName + '\'' +
                ", amberLadderBgPic='" + amberLadderBgPic + '\'' +
                ", amberLadderBadgePic='" + amberLadderBadgePic + '\'' +
                ", amberLadderLevel=" + amberLadderLevel +
                '}';
    }
}
