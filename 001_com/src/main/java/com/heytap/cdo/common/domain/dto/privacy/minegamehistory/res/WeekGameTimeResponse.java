/*
 * Holds the list of WeekGameTimeRes weeks under protostuff tag 1, with accessors and a toString
 * that prints the list.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

import java.util.List;

/**
 * 每周游戏时长
 */
public class WeekGameTimeResponse {


    @Tag(1)
    private List<WeekGameTimeRes> weekGameTimeResList;

    /**
     * Returns the stored list itself, and a null list comes back as null.
     */
    public List<WeekGameTimeRes> getWeekGameTimeResList() {
        return weekGameTimeResList;
    }

    public void setWeekGameTimeResList(List<WeekGameTimeRes> weekGameTimeResList) {
        this.weekGameTimeResList = weekGameTimeResList;
    }

    @Override
    public String toString() {
        return "WeekGameTimeResponse{" +
            "weekGameTimeResList=" + weekGameTimeResList +
            '}';
    }
}
