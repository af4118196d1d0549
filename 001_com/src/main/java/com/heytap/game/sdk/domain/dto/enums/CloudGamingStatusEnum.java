/*
 * Maps three task results to codes, 0 for "running", 1 for "success" and 2 for "fail", each with a
 * Chinese label.
 */
package com.heytap.game.sdk.domain.dto.enums;

public enum CloudGamingStatusEnum {
    /**
     * 运行中
     */
    OFFLINE(0, "running", "运行中"),

    /**
     * 成功
     */
    ONLINE(1, "success", "成功"),

    /**
     * 失败
     */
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
     * Returns the code of the constant whose status string matches exactly, so "fail" gives 2,
     * while null or any other text gives null.
     */
    public static Integer getCodeByStatus(String status) {
        for (CloudGamingStatusEnum cgse : CloudGamingStatusEnum.values()) {
            if (cgse.getStatus().equals(status)) {
                return cgse.getCode();
            }
        }
        return null;
    }
}
