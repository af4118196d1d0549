/*
 * Describes a sign-in activity: a list of per-day units, rule text, activity id, tab name, start
 * and end times, and a priority. These are added to the inherited result under tags 11 to 17.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class SigninIndexDto extends ResultDto {
    /**
     * The list is stored and returned by reference and may be null. Its order is whatever the
     * sender gave, since nothing here sorts it by day.
     */
    @Tag(11)
    private List<SigninUnit> unitList;
    @Tag(12)
    private String actTextRule;
    @Tag(13)
    private int activityId;
    @Tag(14)
    private String tabName;
    /**
     * Start and end are longs with no unit stated, and nothing checks that the start comes before
     * the end.
     */
    @Tag(15)
    private long actStartTime;
    @Tag(16)
    private long actEndTime;
    @Tag(17)
    private int priority;

    public List<SigninUnit> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<SigninUnit> unitList) {
        this.unitList = unitList;
    }

    public String getActTextRule() {
        return actTextRule;
    }

    public void setActTextRule(String actTextRule) {
        this.actTextRule = actTextRule;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public long getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(long actStartTime) {
        this.actStartTime = actStartTime;
    }

    public long getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(long actEndTime) {
        this.actEndTime = actEndTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
