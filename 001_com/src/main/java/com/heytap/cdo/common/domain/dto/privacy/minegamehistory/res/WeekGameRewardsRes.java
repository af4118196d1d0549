/*
 * Describes one weekly reward task as a protostuff message with six tagged fields: an id, a date
 * type, a name, award text, the user's status and a jump url.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

/**
 * 每周游戏奖励返回
 */
public class WeekGameRewardsRes {

    /**
     * 任务id
     */
    @Tag(1)
    private String taskId;

    /**
     * 日期任务类型
     */
    @Tag(2)
    private Integer dateType;

    /**
     * 任务名称
     */
    @Tag(3)
    private String taskName;

    /**
     * 游戏奖励信息
     */
    @Tag(4)
    private String awardDesc;

    /**
     * 用户任务状态
     */
    @Tag(5)
    private String userStatus;

    /**
     * 跳转url
     */
    @Tag(6)
    private String jumpUrl;


    /**
     * taskId is kept as a String, unlike the Integer dateType beside it.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    /**
     * userStatus is free-form text, and this class defines no allowed values for it.
     */
    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        // Prints every field in tag order, with the strings quoted and dateType bare.
        return "WeekGameRewardsRes{" +
            "taskId='" + taskId + '\'' +
            ", dateType=" + dateType +
            ", taskName='" + taskName + '\'' +
            ", awardDesc='" + awardDesc + '\'' +
            ", userStatus='" + userStatus + '\'' +
            ", jumpUrl='" + jumpUrl + '\'' +
            '}';
    }
}
