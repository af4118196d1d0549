/*
 * Carries a weekly rewards page under protostuff tags 1 to 6: a background image, a game currency
 * amount, a jump url, the list of WeekGameRewardsRes tasks, level text and a multiplier. The task
 * list at tag 4 is the only nested structure, and each of its elements is a full
 * WeekGameRewardsRes message.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

import java.util.List;

/**
 * 每周游戏奖励
 */
public class WeekGameRewardsResponse {

    /**
     * 背景
     */
    @Tag(1)
    private String bgImgUrl;

    @Tag(2)
    private Integer gameCurrencyNum;

    /**
     * 前往游戏圈跳转
     */
    @Tag(3)
    private String jumpUrl;

    /**
     * 任务集合
     */
    @Tag(4)
    private List<WeekGameRewardsRes> weekGameRewardsRes;

    /**
     * 游戏币等级介绍
     */
    @Tag(5)
    private String levelWorthDesc;

    /**
     * 游戏币倍数增加
     */
    @Tag(6)
    private String multiple;


    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    /**
     * gameCurrencyNum is an Integer, so it is null when unset rather than 0.
     */
    public Integer getGameCurrencyNum() {
        return gameCurrencyNum;
    }

    public void setGameCurrencyNum(Integer gameCurrencyNum) {
        this.gameCurrencyNum = gameCurrencyNum;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<WeekGameRewardsRes> getWeekGameRewardsRes() {
        return weekGameRewardsRes;
    }

    public void setWeekGameRewardsRes(List<WeekGameRewardsRes> weekGameRewardsRes) {
        this.weekGameRewardsRes = weekGameRewardsRes;
    }

    public String getLevelWorthDesc() {
        return levelWorthDesc;
    }

    public void setLevelWorthDesc(String levelWorthDesc) {
        this.levelWorthDesc = levelWorthDesc;
    }

    /**
     * multiple is stored as a String, so any multiplier text passes through as given, with no
     * numeric parsing or range check here.
     */
    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    @Override
    public String toString() {
        // The task list prints through each element's own toString.
        return "WeekGameRewardsResponse{" +
            "bgImgUrl='" + bgImgUrl + '\'' +
            ", gameCurrencyNum=" + gameCurrencyNum +
            ", jumpUrl='" + jumpUrl + '\'' +
            ", weekGameRewardsRes=" + weekGameRewardsRes +
            ", levelWorthDesc='" + levelWorthDesc + '\'' +
            ", multiple=" + multiple +
            '}';
    }
}
