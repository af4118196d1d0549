/*
 * One sign-in welfare entry on top of ResultDto: a click status, an id, a start and end time, an
 * award name, a picture URL and a day number.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class SigninWelfareDto extends ResultDto {
    /**
     * clickStatus is a boxed Integer and may be null. The other numeric fields are primitives and
     * read 0 when absent.
     */
    @Tag(11)
    private Integer clickStatus;
    @Tag(12)
    private long id;
    /**
     * startTime and endTime are longs, and the class does not check that endTime comes after
     * startTime. A window such as 100 to 50 is stored as given.
     */
    @Tag(13)
    private long startTime;
    @Tag(14)
    private long endTime;
    @Tag(15)
    private String awardName;
    @Tag(16)
    private String picUrl;
    @Tag(17)
    private int dayNum;

    public Integer getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(Integer clickStatus) {
        this.clickStatus = clickStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }
}
