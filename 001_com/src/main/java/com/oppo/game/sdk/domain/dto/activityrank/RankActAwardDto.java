/*
 * Describes one award tier of a ranking: its picture, a rank range and a minimum role level.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import io.protostuff.Tag;

public class RankActAwardDto {
    @Tag(1)
    private String awardPic;
    /**
     * The range is two ints, and nothing here checks that lower is at most upper or whether the
     * ends are inclusive.
     */
    @Tag(2)
    private int rankLowerLimit;
    @Tag(3)
    private int rankUpperLimit;
    /**
     * An int here, while RankUserDto keeps its level as a String, so callers must parse before
     * comparing the two.
     */
    @Tag(4)
    private int roleLevelLimit;

    public String getAwardPic() {
        return awardPic;
    }

    public void setAwardPic(String awardPic) {
        this.awardPic = awardPic;
    }

    public int getRankLowerLimit() {
        return rankLowerLimit;
    }

    public void setRankLowerLimit(int rankLowerLimit) {
        this.rankLowerLimit = rankLowerLimit;
    }

    public int getRankUpperLimit() {
        return rankUpperLimit;
    }

    public void setRankUpperLimit(int rankUpperLimit) {
        this.rankUpperLimit = rankUpperLimit;
    }

    public int getRoleLevelLimit() {
        return roleLevelLimit;
    }

    public void setRoleLevelLimit(int roleLevelLimit) {
        this.roleLevelLimit = roleLevelLimit;
    }
}
