/*
 * Describes one level band by its lowest and highest point values, its name and its level number,
 * as protostuff fields with accessors and a toString.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

public class AmberLevelDetail {

    /**
     * No setter checks that minLevelPoints stays at or below maxLevelPoints, and both default to
     * 0.
     */
    @Tag(1)
    private long minLevelPoints;

    @Tag(2)
    private long maxLevelPoints;

    @Tag(3)
    private String levelName;

    /**
     * Tag numbers follow declaration order from 1 to 4, but the tag, not the order, fixes each
     * field's identity on the wire.
     */
    @Tag(4)
    private int level;

    public long getMinLevelPoints() {
        return minLevelPoints;
    }

    public void setMinLevelPoints(final long minLevelPoints) {
        this.minLevelPoints = minLevelPoints;
    }

    public long getMaxLevelPoints() {
        return maxLevelPoints;
    }

    public void setMaxLevelPoints(final long maxLevelPoints) {
        this.maxLevelPoints = maxLevelPoints;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "AmberLevelDetail{" +
                "minLevelPoints=" + minLevelPoints +
                ", maxLevelPoints=" + maxLevelPoints +
                ", levelName='" + levelName + '\'' +
                ", level=" + level +
                '}';
    }
}
