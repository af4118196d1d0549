/*
 * String attribute keys for app, notice and calendar data, plus integer codes 1 to 7 for
 * foreground and background install, update, update check, booking installs and update clicks.
 */
package com.oppo.cdo.common.domain.dto.constants;

public class ResourceConstants {

    public static final String APP_ID = "appId";

    public static final String APP_ICON = "appIcon";

    public static final String APP_NOTIFICATION_INFO = "appNotificationInfo";

    public static final String APP_NOTIFICATION_INFO_EXT = "appNotificationInfoExt";

    //通知方式
    public static final String NOTICE_WAY = "noticeWay";

    //日历事件起始时间
    public static final String CALENDAR_START_TIME = "calendarStartTime";

    //日历事件结束时间
    public static final String CALENDAR_END_TIME = "calendarEndTime";

    //日历事件时长
    public static final String CALENDAR_DURATION = "calendarDuration";

    /**
     * Codes 1 to 4 have the same values as INSTALL_FOR, INSTALL_BACK, UPDATE and CHECK_UPDATE in
     * AppInformDto.
     */
    public static final int FOREGROUNP_INSTALLED = 1;

    public static final int BACKGROUNP_INSTALLED = 2;

    public static final int UPDATED = 3;

    public static final int CHECK_UPDATES = 4;

    /**
     * The booking variants number background before foreground (5 then 6), the reverse of codes 1
     * and 2.
     */
    public static final int BOOKING_BACKGROUNP_INSTALLED = 5;

    public static final int BOOKING_FOREGROUNP_INSTALLED = 6;

    public static final int CLICK_UPDATE = 7;

    /**
     * 应用通告参数名
     */
    public static final String APP_INFORM = "appInform";

    /**
     * 包名
     */
    public static final String PKG_NAME = "pkgName";
}
