/*
 * Maps each event string to a numeric code from 0 to 6. getCodeByEvent turns an incoming event
 * string into its code.
 */
package com.oppo.game.sdk.domain.dto.enums;

/**
 * @description 云游戏上下架事件
 */ 
public enum CloudGamingEventEnum {

    OFFLINE(0, "offline", "已下架"),
    ONLINE(1, "online", "已上线"),
    UPLOAD(2, "upload", "上传中"),
    ADAPTION(3, "adaption", "适配中"),
    DEPLOYMENT(4, "deployment", "部署中"),
    ACTIVATION(5, "activation", "激活中"),
    FAILED(6, "failed", "上架失败");

    private final String event;
    private final String desc;
    private final Integer code;


    CloudGamingEventEnum(Integer code, String event, String desc) {
        this.event = event;
        this.desc = desc;
        this.code = code;
    }

    public String getEvent() {
        return event;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Scans values() in order and calls equals on the constant's own event, so a null argument
     * yields null instead of throwing. The match is case-sensitive: "deployment" gives 4, but
     * "Deployment" gives null.
     */
    public static Integer getCodeByEvent(String event) {
        for (CloudGamingEventEnum cgee : values()) {
            if (cgee.getEvent().equals(event)) {
                return cgee.getCode();
            }
        }
        return null;
    }
}
