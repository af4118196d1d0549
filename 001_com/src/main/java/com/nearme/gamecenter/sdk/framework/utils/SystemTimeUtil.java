/*
 * Keeps a client clock corrected by a server offset. syncServerTime stores the gap between server
 * and local time, persists it and reports it. getCurrentTime adds that gap to the local clock and
 * refuses readings that moved backwards. The other helpers answer calendar questions in the
 * default time zone: the latest start of an hour, holiday and weekend checks, a minutes-long
 * window after an hour, and hour extraction.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.unioncommon.common.util.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SystemTimeUtil {
    private static final String TAG = "SystemTimeUtil";
    /**
     * Server minus local milliseconds, positive when the device clock is behind. It stays 0 until
     * syncServerTime runs.
     */
    public static long sDeltaTime;
    /**
     * Local time of the previous getCurrentTime call; 0 means no call has happened yet.
     */
    public static long sLastCheckTime = 0;

    public static void syncServerTime(long currentTime) {
        // This log is written before the new delta is computed, so it shows the previous value.
        GameLogger.logDebug(TAG, "serverTime = " + DateUtil.formatTimestamp(currentTime, DateUtil.slashDateTimeSecondFormat)
                + " sDeltaTime=" + sDeltaTime, new Object[0]);
        // For example, a server time of 105000 against a local time of 100000 gives sDeltaTime =
        // 5000.
        sDeltaTime = currentTime - System.currentTimeMillis();
        saveDeltaTime();
        // 上报时间偏差和当前时间
        StatHelper.reportFlag(
                ContextHolder.getContext(),
                "10007",
                "1181",
                sDeltaTime+":"+DateUtil.formatTimestamp(System.currentTimeMillis(), DateUtil.slashDateTimeSecondFormat),
                false);
    }

    /**
     * 获取程序修正后的系统时间，若系统时间早于上次获取时的时间则返回-1
     */
    public static long getCurrentTime()
    {
        if(sLastCheckTime==0) {
            sLastCheckTime = System.currentTimeMillis();
            return System.currentTimeMillis() + sDeltaTime;
        } else if(sLastCheckTime>System.currentTimeMillis()) {
            // sLastCheckTime is left as is here. Calls keep returning -1 until the device clock
            // passes that earlier reading again.
            return -1;
        } else {
            sLastCheckTime = System.currentTimeMillis();
            return System.currentTimeMillis() + sDeltaTime;
        }
    }

    private static void saveDeltaTime() {
        SharedPrefsHelper.getInstance().putLong(
                "sp_delta_time", sDeltaTime);
    }

    /**
     * 获取当天指定整点（分、秒为0）的毫秒，如果当前时间早于该时刻，则获取前一天该整点的毫秒
     *
     * @param hour
     *            整点
     * @return 获取结果，整点不在0到23之间时返回-1
     */
    public static long getHourStartMillis(int hour) {
        if (hour < 0 || hour > 23) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Calendar current = Calendar.getInstance();
        // For example, hour 9 at 08:30 lies ahead, so the previous day's 09:00 is returned. At
        // 09:00 or later, today's value is kept.
        if (current.before(c)) {
            c.add(Calendar.DATE, -1);
        }
        return c.getTimeInMillis();
    }

    /**
    * 根据缓存字符串判断当前日期是否处于节假日列表之中
    * @param holidayCache 以逗号分隔的日期缓存字符串，日期格式为 yyyy-M-d
    * @return true 处于节假日， false 不处于节假日
    */

    public static boolean isHoliday(String holidayCache){
            try{
                String cacheDateStr[] = holidayCache.split(",");
                // The pattern drops leading zeros in month and day, so cache entries must use the
                // same unpadded form to match. A null cache throws inside the try and yields
                // false.
                String currentDateStr = new SimpleDateFormat("yyyy-M-d").format(new java.util.Date());
                for(String dateStr : cacheDateStr){
                    if(dateStr.equals(currentDateStr)){
                        return true;
                    }
                }
            }catch (Throwable t){
                GameLogger.logError("cacheHolidays error: "+t.getMessage());
            }
            return false;
        }


    /**
     * 判断今天是否为周五、周六或周日
     */
    public static boolean isWeekend() {
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.DAY_OF_WEEK);
        return week == Calendar.FRIDAY || week == Calendar.SATURDAY || week == Calendar.SUNDAY;
    }

    public static boolean isInTimeWindow(int hourOfDay, int windowMins) {
        Calendar current = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // The window opens one minute past the hour, and both ends are exclusive. For example,
        // hour 20 with 30 minutes covers the span strictly between 20:01:00 and 20:31:00.
        start.set(Calendar.MINUTE, 1);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, windowMins);
        if (current.after(start) && current.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    public static int getHourOfDay(long time) {
        try {
            java.util.Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            // Formats the hour as 00-23 in the default time zone and parses it back; any failure
            // gives 0.
            return Integer.parseInt(simpleDateFormat.format(date));
        } catch (Throwable t) {
            return 0;
        }
    }

    public static boolean isValidHour(int hourOfDay) {
        return hourOfDay >= 0 && hourOfDay < 24;
    }
}
