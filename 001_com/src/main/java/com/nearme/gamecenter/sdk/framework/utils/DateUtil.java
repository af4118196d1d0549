/*
 * Date and time helpers that turn timestamps into relative labels, durations or fixed patterns,
 * and place them against local midnight. Several methods first scale values with fewer than ten
 * digits by 1000. They then compare against today's midnight, built with Calendar.
 * getMillisToTomorrow gives the time left until the next midnight and feeds isWithinLastDay,
 * formatDateOrRelative, getDaysUntil and RelativeDay. The formatters are shared static
 * SimpleDateFormat instances using the default locale and time zone; the relative labels come from
 * string resources.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 所有日期/时间处理相关
 */
public class DateUtil {

    /**
     * Pattern letters: MM is month, mm is minute and HH is the 24-hour clock; the Chinese
     * characters are not letters A–Z, so they are copied into the output as literals.
     */
    private static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public final static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat chineseShortDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm分ss秒");
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
    public static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    public static SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static SimpleDateFormat slashDateTimeSecondFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
    /**
     * Reused by formatRelativeTime instead of allocating new objects, so every call overwrites
     * them.
     */
    private static Date cachedDate = new Date();
    private static Date currentDate = new Date();
    private static Date scratchDateA = new Date();
    private static Date scratchDateB = new Date();
    private static Date scratchDateC = new Date();
    private static Date scratchDateD = new Date();


    /**
     * 将日期转化为 XXX前 如: 3分钟前
     *
     * @param context 上下文
     * @param cachetimstamp 缓存时间
     * @return 描述的时间
     */
    public static String formatRelativeTime(Context context, long cachetimstamp) {
        long timestamp = cachetimstamp;
        // Values with fewer than ten decimal digits are scaled by 1000; for example, 123456789
        // becomes 123456789000, while a ten-digit value is used unchanged as milliseconds.
        if (String.valueOf(timestamp).length() < 10) {
            timestamp *= 1000;
        }
        currentDate.setTime(System.currentTimeMillis());
        cachedDate.setTime(timestamp);
        long deltaValue = currentDate.getTime() - cachedDate.getTime();
        Calendar calendar = Calendar.getInstance();
        
        String str = "";
        // Date.getYear returns the year minus 1900, so this branch catches any timestamp from an
        // earlier calendar year and shows it with the year.
        if (calendar.get(Calendar.YEAR) > 1900 + cachedDate.getYear()) {
            str = slashDateFormat.format(cachedDate);
        } else if (isBeforeYesterday(timestamp)) {
            str = monthDayFormat.format(cachedDate);
        } else if (isYesterday(timestamp)) {
            str = context.getString(R.string.forum_delta_yesterday) + " " + hourMinuteFormat.format(cachedDate);
        } else if (isToday(timestamp) && deltaValue >= 1000 * 60 * 60) {
            str = hourMinuteFormat.format(cachedDate);
        } else if (deltaValue < 1000 * 60) {
            str = context.getString(R.string.forum_delta_minute_less);
        } else{
            // deltaValue / 60000 is long division done before ceil, so 150000 ms yields 2.
            str = context.getString(R.string.forum_delta_minute,
                    String.valueOf((int) Math.ceil(deltaValue / (1000 * 60))));
        }
        return str;
    }

    /**
     * 是否早于昨天
     * @param cachetimstamp 时间
     */
    public static boolean isBeforeYesterday(long cachetimstamp) {
        long timestamp = cachetimstamp;
        if (String.valueOf(timestamp).length() < 10) {
            timestamp *= 1000;
        }
        Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.MILLISECOND, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        // True only for times strictly before yesterday's midnight, which is today's midnight
        // minus 24 hours.
        return (timestamp < todayDate.getTimeInMillis() - 24 * 60 * 60 * 1000);
    }

    /**
     * 是否昨天
     * @param cachetimstamp 时间
     */
    public static boolean isYesterday(long cachetimstamp) {
        long timestamp = cachetimstamp;
        if (String.valueOf(timestamp).length() < 10) {
            timestamp *= 1000;
        }
        Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.MILLISECOND, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        long deltaTimestamp = todayDate.getTimeInMillis() - timestamp;
        // The window is (0, 24h] before today's midnight, so yesterday's midnight itself counts
        // and today's midnight does not.
        return (deltaTimestamp <= 24 * 60 * 60 * 1000 && deltaTimestamp > 0);
    }

    /**
     * 是否今天
     * @param cachetimstamp 时间
     */
    public static boolean isToday(long cachetimstamp) {
        long timestamp = cachetimstamp;
        if (String.valueOf(timestamp).length() < 10) {
            timestamp *= 1000;
        }
        Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.MILLISECOND, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        // Any time from today's midnight on counts, including future times.
        return (timestamp >= todayDate.getTimeInMillis());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 距离明天剩余的毫秒
     */
    public static long getMillisToTomorrow() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // GregorianCalendar is lenient by default, so adding 1 to the last day of a month rolls
        // over into the next month or year.
        Calendar tomorrow = new GregorianCalendar(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DATE) + 1, 0, 0, 0);
        return tomorrow.getTimeInMillis() - now;

    }

    /**
     * 判断是否在今天之内（不早于今天零点）
     * @param time 时间
     */
    public static boolean isWithinLastDay(long time) {
        long now = System.currentTimeMillis();
        // 24h minus the remaining time is the time elapsed since today's midnight; for example, 6
        // hours at 06:00. A time at or after that midnight, or a future time, gives true.
        long day = 24 * 60 * 60 * 1000 - getMillisToTomorrow();
        long minus = now - time;
        return minus <= day;
    }


    public static String formatYearMonth(long timestamp) {
        try {
            return formatTimestamp(timestamp, yearMonthFormat);
        } catch (Throwable e) {
            // Any Throwable from formatting is swallowed, and the method falls back to an empty
            // string.
            ;
        }
        return "";
    }

    /**
     * 把时间戳转换为包含“今天”和“明天”之类的字符串，不在一天之内的用format格式化日期
     * @param context 上下文
     * @param timeStamp 时间
     * @param format 格式
     */
    public static String formatDateOrRelative(Context context, long timeStamp, SimpleDateFormat format) {
        long deltaValue = timeStamp - System.currentTimeMillis();
        long midnight = DateUtil.getMillisToTomorrow();

        // Formats the timestamp once more for the log line on every call.
        GameLogger.logDebug("DateUtil", "deltaValue = " + deltaValue + "formatDate(timeStamp, format) = " + formatTimestamp(timeStamp, format));

        // Past timestamps have a negative delta and so count as today. Times up to the next
        // midnight are today; times up to one more day are tomorrow.
        if (deltaValue <= midnight) {
            return context.getString(R.string.forum_delta_today);
        } else if (deltaValue <= midnight + DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.forum_delta_before_tomorrow);
        }
        return formatTimestamp(timeStamp, format);
    }

    /**
     * 返回距离一个时间还有多少天
     * @param timeStamp 时间
     */
    public static int getDaysUntil(long timeStamp) {
        long utc = System.currentTimeMillis();
        long midnight = utc + DateUtil.getMillisToTomorrow();
        // Adding a day before dividing shifts the boundaries. With M as the next midnight, a time
        // at tomorrow noon is M+12h, which gives 36h and so 1. Any time from today's midnight up
        // to M gives 0, and because division truncates toward zero, times during yesterday also
        // give 0.
        long deltaValue = timeStamp + DateUtils.DAY_IN_MILLIS - midnight;
        return (int) (deltaValue / DateUtils.DAY_IN_MILLIS);
    }


    /**
     * 给date加上n天
     * @param time 时间
     * @param days 天
     */
    public static long addDays(long time, int days) {
        long midnight = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        midnight = cal.getTimeInMillis();
        // DAY_IN_MILLIS is a long, so the multiplication is done in long. The result is the local
        // midnight of the given day plus whole days; for example, days = 2 adds 172800000.
        return midnight + DateUtils.DAY_IN_MILLIS * days;
    }

    /**
     * 给个毫秒数转成 HH:mm:ss格式
     *
     * @param msTime 毫秒
     */
    public static String formatDuration(long msTime) {
        int hour = (int) (msTime / (60 * 60 * 1000));
        int min = (int) (msTime % (60 * 60 * 1000) / (60 * 1000));
        int sec = (int) (msTime % (60 * 1000) / 1000);
        String time = "";
        // Not zero-padded: 3725000 gives "1:2:5" and 3605000 gives "1:0:5", because minutes are
        // kept once hours are present; 65000 gives "1:5" and 5000 gives "5". Hours have no upper
        // cap.
        if (hour > 0) {
            time += hour + ":";
        }
        if (!TextUtils.isEmpty(time) || min > 0) {
            time += min + ":";
        }
        time += sec;
        return time;
    }

    /**
     * 给个毫秒数转成 HH:mm:ss格式，支持本地化
     *
     * @param msTime 毫秒
     * @param context Context
     */
    public static String formatDurationLocalized(Context context, long msTime) {
        int hour = (int) (msTime / (60 * 60 * 1000));
        int min = (int) (msTime % (60 * 60 * 1000) / (60 * 1000));
        int sec = (int) (msTime % (60 * 1000) / 1000);
        String time = "";
        if (hour > 0) {
            // Same rule as formatDuration, but each part uses its own localized format string; the
            // seconds part is always added.
            time += context.getString(R.string.forum_delta_hour_format, String.valueOf(hour));
        }
        if (!TextUtils.isEmpty(time) || min > 0) {
            time += context.getString(R.string.forum_delta_min_format,
                    String.valueOf(min));
        }
        time += context.getString(R.string.forum_delta_sec_format,
                String.valueOf(sec));
        return time;
    }

    /**
     * 根据格式，获得时间戳描述
     *
     * @param timeStamp 时间戳
     * @param format 格式
     */
    public static String formatTimestamp(long timeStamp, SimpleDateFormat format) {
        // Zero and negative timestamps give an empty string instead of a formatted epoch.
        if (timeStamp <= 0) {
            return "";
        }

        Date date = new Date();
        date.setTime(timeStamp);
        return format.format(date);
    }

    public static enum RelativeDay {
        TODAY, TOMORROW, MORE;

        public static RelativeDay getRelativeDay(long timeStamp) {
            long deltaValue = timeStamp - System.currentTimeMillis();
            long midnight = DateUtil.getMillisToTomorrow();
            // Uses the same thresholds as formatDateOrRelative: past times count as TODAY, and
            // TOMORROW covers the next full day after midnight.
            if (deltaValue <= midnight) {
                return TODAY;
            } else if (deltaValue <= midnight + DateUtils.DAY_IN_MILLIS) {
                return TOMORROW;
            }
            return MORE;
        }
    }

    public enum HourInterval {
        MORNING, AFTERNOON, EVENING;

        /**
         * 根据时间戳获得时间区间
         *
         * @param utc 时间戳
         */
        public static HourInterval getHourInterval(long utc) {
            // Time.set reads the hour in the device's default time zone; hours 0 to 5 fall through
            // to EVENING along with hours 18 to 23.
            Time time = new Time();
            time.set(utc);
            if (time.hour >= 6 && time.hour < 12) {
                return MORNING;
            } else if (time.hour >= 12 && time.hour < 18) {
                return AFTERNOON;
            } else {
                return EVENING;
            }
        }
    }
}
