/*
 * Returns a batch of game history records together with a count and a Boolean marking whether the
 * end has been reached, all under protostuff tags 1 to 3.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

import java.util.List;

/**
 * 玩游心路历程
 */
public class GameHistoryResponse {

    @Tag(1)
    private List<GameHistoryRes> gameHistoryResList;

    @Tag(2)
    private Long count;

    /**
     * 是否已到末尾
     */
    @Tag(3)
    private Boolean isEnd;

    public List<GameHistoryRes> getGameHistoryResList() {
        return gameHistoryResList;
    }

    public void setGameHistoryResList(List<GameHistoryRes> gameHistoryResList) {
        this.gameHistoryResList = gameHistoryResList;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    /**
     * The isEnd field is exposed through getEnd and setEnd, and as a Boolean it can be null, so it
     * must be checked before unboxing.
     */
    public Boolean getEnd() {
        return isEnd;
    }

    public void setEnd(Boolean end) {
        isEnd = end;
    }

    @Override
    public String toString() {
        return "GameHistoryResponse{" +
            "gameHistoryResList=" + gameHistoryResList +
            ", count=" + count +
            ", isEnd=" + isEnd +
            '}';
    }
}
