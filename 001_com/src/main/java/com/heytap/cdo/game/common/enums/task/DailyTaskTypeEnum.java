/*
 * Numbers the four daily task kinds 1 to 4, each with a description, and resolves a numeric type
 * back to its constant.
 */
package com.heytap.cdo.game.common.enums.task;

/**
 * 每日任务类型枚举
 */
public enum DailyTaskTypeEnum {

    /**
     * 下载游戏
     */
    DOWNLOAD_GAME_TASK(1,"下载游戏"),
    /**
     * 启动游戏
     */
    START_GAME_TASK(2,"启动游戏"),

    /**
     * 预约游戏
     */
    SUBSCRIBE_GAME_TASK(3,"预约游戏"),

    /**
     * 搜索游戏
     */
    SEARCH_GAME_TASK(4,"搜索游戏");


    private int type;
    private String description;

    DailyTaskTypeEnum(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Walks values() comparing getType and returns the first match; any number outside 1 to 4,
     * including 0, yields null, so callers must handle a missing constant.
     */
    public static DailyTaskTypeEnum getByType(int type){
        for (DailyTaskTypeEnum dailyTaskTypeEnum:DailyTaskTypeEnum.values()){
            if (dailyTaskTypeEnum.getType() == type){
                return dailyTaskTypeEnum;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
