/*
 * Pairs three status strings with the codes 0, 1 and 2; getCodeByStatus converts a status string
 * to its code.
 */
package com.oppo.game.sdk.domain.dto.enums;

/**
 * @description 云游戏状态
 */ 
public enum CloudGamingStatusEnum {

    OFFLINE(0, "running", "运行中"),
    ONLINE(1, "success", "成功"),
    UPLOAD(2, "fail", "失败");

    private final String status;
    private final String desc;
    private final Integer code;


    CloudGamingStatusEnum(Integer code, String status, String desc) {
        this.status = status;
        this.desc = desc;
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Runs a linear scan with case-sensitive equals on the stored status: "fail" returns 2, while
     * null or an unknown string returns null.
     */
    public static Integer getCodeByStatus(String status) {
        for (CloudGamingStatusEnum cgse : values()) {
            if (cgse.getStatus().equals(status)) {
                return cgse.getCode();
            }
        }
        return null;
    }
}
