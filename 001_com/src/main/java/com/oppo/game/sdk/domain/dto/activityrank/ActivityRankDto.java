package com.oppo.game.sdk.domain.dto.activityrank;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class ActivityRankDto extends ResultDto {
    @Tag(11)
    private long rankEndTime;
    @Tag(12)
    private RankUserDto rankUser;

    public long getRankEndTime() {
        return rankEndTime;
    }

    public void setRankEndTime(long rankEndTime) {
        this.rankEndTime = rankEndTime;
    }

    public RankUserDto getRankUser() {
        return rankUser;
    }

    public void setRankUser(RankUserDto rankUser) {
        this.rankUser = rankUser;
    }
}
