package com.oppo.cdo.common.domain.dto.constants;

/**
 * Codes 1 to 7 for what a list page shows; keep each value unique so one code never means two
 * options.
 */
public class DisplayConstants {
    /** 列表页 显示评分*/
    public static final int SHOW_APP_RATING = 1;
    /** 列表页 显示下载量*/
    public static final int SHOW_DL_COUNT = 2;
    /** 列表页 显示应用体积*/
    public static final int SHOW_APP_SIZE = 3;
    /** 列表页 品类显示*/
    public static final int SHOW_CATEGORY_V2 = 4;
    /** 列表页 飙升品类*/
    public static final int SHOW_SOAR = 5;
    //列表页 安全标识
    public static final int SHOW_SECURITY_MARK = 6;
    //列表页 游戏预约数量
    public static final int SHOW_BOOKING_NUM = 7;
}
