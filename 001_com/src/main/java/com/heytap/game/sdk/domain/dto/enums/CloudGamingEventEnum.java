/*
 * Maps the publishing states of a cloud game to an integer code, a lowercase event string and a
 * Chinese label, and finds a code from its event string.
 */
package com.heytap.game.sdk.domain.dto.enums;

public enum CloudGamingEventEnum {
    /**
     * 已下架
     */
    OFFLINE(0, "offline", "已下架"),

    /**
     * 已上线
     */
    ONLINE(1, "online", "已上线"),

    /**
     * 上传中
     */
    UPLOAD(2, "upload", "上传中"),

    /**
     * 适配中
     */
    ADAPTION(3, "adaption", "适配中"),

    /**
     * 部署中
     */
    DEPLOYMENT(4, "deployment", "部署中"),

    /**
     * 激活中
     */
    ACTIVATION(5, "activation", "激活中"),

    /**
     * 上架失败
     */
    FAILED(6,"failed","上架失败");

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
     * Scans the constants in declaration order and returns the code of the first one whose event
     * equals the argument exactly, e.g. "deployment" gives 4; a null, unknown or differently cased
     * string gives null.
     */
    public static Integer getCodeByEvent(String event) {
        for (CloudGamingEventEnum cgee : CloudGamingEventEnum.values()) {
            if (cgee.getEvent().equals(event)) {
                return cgee.getCode();
            }
        }
        return null;
    }
}
