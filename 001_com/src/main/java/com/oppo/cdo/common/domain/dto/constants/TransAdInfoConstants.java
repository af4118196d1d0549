/*
 * Attribute name and event types 1 to 4 for trans ad info events; click is 2 and download 3 here,
 * unlike AdConstants, where they are 4 and 5.
 */
package com.oppo.cdo.common.domain.dto.constants;

public class TransAdInfoConstants {
    /**
     * 普通参数名
     */
    public static final String BD_COMMON_ATTR = "transAdInfoEventDto";

    /**
     * 普通参数type   /曝光 1/
     */
    public static final Integer TRANS_ADINFO_EXPOSE = 1;

    /**
     * 普通参数type  /点击 2/
     */
    public static final Integer TRANS_ADINFO_CLICK = 2;

    /**
     * 普通参数type /下载 3/
     */
    public static final Integer TRANS_ADINFO_DOWNLOAD = 3;

    /**
     * 普通参数type /启动 4/
     */
    public static final Integer TRANS_ADINFO_OPEN = 4;
}
