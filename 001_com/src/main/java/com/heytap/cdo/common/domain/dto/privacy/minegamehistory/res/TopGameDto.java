/*
 * Groups play-time data as a nested list of WeekTopGameTimeRes lists beside a flat list of
 * WeekTopGameRes, under protostuff tags 1 and 2.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

import java.util.List;

/**
 * 周的时间
 */
public class TopGameDto {

    @Tag(1)
    private List<List<WeekTopGameTimeRes>> weeklyPlayTimeLists;

    @Tag(2)
    private List<WeekTopGameRes> weekTopGameResList;

    /**
     * The outer list and each inner list may be null or empty, and this class adds no checks, so
     * readers must test both levels before walking them.
     */
    public List<List<WeekTopGameTimeRes>> getWeeklyPlayTimeLists() {
        return weeklyPlayTimeLists;
    }

    public void setWeeklyPlayTimeLists(List<List<WeekTopGameTimeRes>> weeklyPlayTimeLists) {
        this.weeklyPlayTimeLists = weeklyPlayTimeLists;
    }

    public List<WeekTopGameRes> getWeekTopGameResList() {
        return weekTopGameResList;
    }

    public void setWeekTopGameResList(List<WeekTopGameRes> weekTopGameResList) {
        this.weekTopGameResList = weekTopGameResList;
    }

    @Override
    public String toString() {
        return "TopGameDto{" +
            "weeklyPlayTimeLists=" + weeklyPlayTimeLists +
            ", weekTopGameResList=" + weekTopGameResList +
            '}';
    }
}
