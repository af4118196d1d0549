/*
 * Defines daily task states, each with a status code, a description and a separate sort weight,
 * plus a lookup from a status code back to its constant.
 */
package com.heytap.cdo.game.common.enums.task;

/**
 * 每日任务状态枚举
 */
public enum DailyTaskStatusEnum {

    /**
     * 未完成
     */
    INCOMPLETE_STATUS(1,"未完成",2),
    /**
     * 已完成
     */
    COMPLETED_STATUS(2,"已完成",1),
    /**
     * 领取中(服务端内部状态)
     */
    RECEIVING_STATUS(3,"领取中(服务端内部状态)",1),
    /**
     * 已领取
     */
    RECEIVED_STATUS(4,"已领取",3);

    private int status;
    private String description;

    /**
     * Ordering weight independent of status: completed and receiving both carry 1, incomplete 2
     * and received 3, so sorting ascending lists completed and receiving tasks first, then
     * incomplete, then received.
     */
    private int sort;

    DailyTaskStatusEnum(int status, String description, int sort) {
        this.status = status;
        this.description = description;
        this.sort = sort;
    }

    /**
     * Scans values() by status code and returns null for any code outside 1 to 4.
     */
    public static DailyTaskStatusEnum getByStatus(int status){
        for (DailyTaskStatusEnum dailyTaskTypeEnum: DailyTaskStatusEnum.values()){
            if (dailyTaskTypeEnum.getStatus() == status){
                return dailyTaskTypeEnum;
            }
        }
        return null;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "DailyTaskStatusEnum{" +
                "status=" + status +
                ", description='" + description + '\'' +
                ", sort=" + sort +
                '}';
    }
}
