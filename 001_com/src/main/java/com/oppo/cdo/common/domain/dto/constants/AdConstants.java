/*
 * Shared constants for contract ad events: the attribute name, plus the integer event types expose
 * 1, show 2, play 3, click 4 and download 5.
 */
package com.oppo.cdo.common.domain.dto.constants;

/**
 * Fields of an interface are implicitly public static final, so the modifiers written here change
 * nothing.
 */
public interface AdConstants {
    /**
     * 普通参数名
     */
    public static final String BD_COMMON_ATTR = "contractAdInfoDto";

    /**
     * 普通参数type   /曝光 1/
     */
    public static final Integer BD_COMMON_EXPOSE = 1;

    /**
     * 普通参数type  /显示 2/
     */
    public static final Integer BD_COMMON_SHOW = 2;

    /**
     * 普通参数type /播放 3/
     */
    public static final Integer BD_COMMON_PLAY = 3;

    /**
     * 普通参数type /点击 4/
     */
    public static final Integer BD_COMMON_CLICK = 4;

    /**
     * 普通参数type /下载 5/
     */
    public static final Integer BD_COMMON_DOWNLOAD = 5;
}
