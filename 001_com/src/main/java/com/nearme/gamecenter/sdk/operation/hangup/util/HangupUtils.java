/*
 * Keeps per-game exposure quotas for the hangup tip in shared preferences, under keys made of the
 * game package plus a suffix. The stored values are the remaining daily count (default 2), the
 * remaining monthly count (default 6), and the day of year and month of the last exposure.
 * needShowTips reads the quotas and resets them when the day or month changes; consumeExposure
 * spends one when a tip finishes appearing; recordExposure refills after a click. isResSizeAllowed
 * gates on resource size, and dates come from Calendar in the default time zone.
 */
package com.nearme.gamecenter.sdk.operation.hangup.util;

import com.nearme.game.sdk.common.model.biz.HangupResInfo;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import java.util.Calendar;

public class HangupUtils {
    private static final String TAG = "HangupUtils";

    /**
     * 判断资源信息是否为空或资源大小不超过500MB
     *
     * @param resInfo 应用的资源信息，包括补充信息
     * @return true:为空或不超过500MB，false：超过500MB
     */
    public static boolean isResSizeAllowed(HangupResInfo resInfo) {
        // 524288000 is 500 × 1024 × 1024, so exactly 500 MB still counts as allowed, and so does a
        // null info.
        return resInfo == null || resInfo.getResContentLength() <= 524288000L;
    }

    /**
     * 判断当前游戏的提示条是否还有剩余曝光次数
     * 这里读sp进行判断，计算是否需要展示tips
     *
     * @param curGame 当前环境游戏
     * @return true-需要展示 false-不需要展示
     */
    public static boolean needShowTips(String curGame) {
        // Keys are built by string concatenation, so a null curGame produces keys that start with
        // "null".
        int dailyRemain = SharedPrefsHelper.getInstance()
                .getInt(curGame + "TIPS_EXPOSURE_DAILY_REMAIN", 2);

        int monthlyRemain = SharedPrefsHelper.getInstance()
                .getInt(curGame + "TIPS_EXPOSURE_MONTHLY_REMAIN", 6);

        GameLogger.logDebug(TAG, "needShowTips data from sp --- dailyRemain=" + dailyRemain
                + " monthlyRemain=" + monthlyRemain
                + " curGame=" + curGame);

        if (monthlyRemain > 0 && dailyRemain > 0) {
            // 此条应用在本月和本日的挂机通知次数都不为0
            return true;
        }

        // Reached only when a quota is spent; a new day or month can still restore it below.
        Calendar calendar = Calendar.getInstance();

        // Unlike the counts, these reads pass no default, so a never-stored date compares against
        // whatever SharedPrefsHelper returns for a missing key.
        int lastExposedDate = SharedPrefsHelper.getInstance()
                .getInt(curGame + "LAST_EXPOSED_DATE");

        int lastExposedMonth = SharedPrefsHelper.getInstance()
                .getInt(curGame + "LAST_EXPOSED_MONTH");

        GameLogger.logDebug(TAG, "needShowTips lastExposedDate="
                + lastExposedDate
                + " lastExposedMonth=" + lastExposedMonth
                + " date=" + calendar.get(Calendar.DAY_OF_YEAR));

        if (calendar.get(Calendar.DAY_OF_YEAR) != lastExposedDate) { // 修改日次数
            SharedPrefsHelper.getInstance()
                    .putInt(curGame + "LAST_EXPOSED_DATE", calendar.get(Calendar.DAY_OF_YEAR));

            SharedPrefsHelper.getInstance()
                    .putInt(curGame + "TIPS_EXPOSURE_DAILY_REMAIN", 2);

            // On a new day, the stored daily quota goes back to 2, but this decision uses 1.
            // Example: stored daily 0, monthly 3, last day 100, today 101 in the same month: day
            // 101 and daily 2 are stored, and the method returns true.
            dailyRemain = 1;

            GameLogger.logDebug(TAG, "needShowTips changeDay dailyRemain=" + dailyRemain);
        }

        if (calendar.get(Calendar.MONTH) != lastExposedMonth) { // 修改月次数
            SharedPrefsHelper.getInstance()
                    .putInt(curGame + "LAST_EXPOSED_MONTH", calendar.get(Calendar.MONTH));

            SharedPrefsHelper.getInstance()
                    .putInt(curGame + "TIPS_EXPOSURE_MONTHLY_REMAIN", 6);

            // Likewise, a new month stores 6 and decides with 5; Calendar months are 0-based.
            monthlyRemain = 5;

            GameLogger.logDebug(TAG, "needShowTips changeMonth111 dailyRemain=" + dailyRemain
                    + " monthlyRemain=" + monthlyRemain);
        }

        // A new day does not help if the monthly quota is still 0 in the same month, so this
        // returns false.
        return monthlyRemain > 0 && dailyRemain > 0;
    }

    /**
     * 消耗一次显示机会
     */
    public static void consumeExposure(String curGame) {
        // 1. 读取上次曝光日期和剩余次数
        Calendar calendar = Calendar.getInstance();

        int lastExposedDate = SharedPrefsHelper.getInstance()
                .getInt(curGame + "LAST_EXPOSED_DATE");

        int lastExposedMonth = SharedPrefsHelper.getInstance()
                .getInt(curGame + "LAST_EXPOSED_MONTH");

        int dailyRemain = SharedPrefsHelper.getInstance()
                .getInt(curGame + "TIPS_EXPOSURE_DAILY_REMAIN", 2);

        int monthlyRemain = SharedPrefsHelper.getInstance()
                .getInt(curGame + "TIPS_EXPOSURE_MONTHLY_REMAIN", 6);

        // 2. 重制日/月展示次数
        if (calendar.get(Calendar.DAY_OF_YEAR) != lastExposedDate) { // 修改日次数
            // Counts are refilled in memory when the date differs, so the first exposure of a new
            // day stores 2 − 1 = 1, whether or not needShowTips already stored the new day.
            dailyRemain = 2;
        }
        if (calendar.get(Calendar.MONTH) != lastExposedMonth) { // 修改月次数
            monthlyRemain = 6;
        }

        // 3. 记录本次曝光的日期和月份
        SharedPrefsHelper.getInstance().putInt(curGame
                + "LAST_EXPOSED_DATE", calendar.get(Calendar.DAY_OF_YEAR));
        SharedPrefsHelper.getInstance().putInt(curGame
                + "LAST_EXPOSED_MONTH", calendar.get(Calendar.MONTH));

        // 4. 减少一次通知机会
        SharedPrefsHelper.getInstance().putInt(curGame
                + "TIPS_EXPOSURE_DAILY_REMAIN", dailyRemain - 1);
        SharedPrefsHelper.getInstance().putInt(curGame
                + "TIPS_EXPOSURE_MONTHLY_REMAIN", monthlyRemain - 1);
    }

    /**
     * 点击提示条后调用：日剩余次数置为1，月剩余次数加1（不超过6）
     *
     * @param curGame 游戏包名
     */
    public static void recordExposure(String curGame) {
        SharedPrefsHelper.getInstance().putInt(curGame
                + "TIPS_EXPOSURE_DAILY_REMAIN", 1);


        // Example: a stored 4 becomes 5, a stored 6 stays 6 because of the cap, and a missing key
        // reads 6 and stays 6.
        int monthlyRemain = SharedPrefsHelper.getInstance()
                .getInt(curGame + "TIPS_EXPOSURE_MONTHLY_REMAIN", 6);

        monthlyRemain++;
        if (monthlyRemain > 6) {
            monthlyRemain = 6;
        }

        SharedPrefsHelper.getInstance().putInt(curGame
                + "TIPS_EXPOSURE_MONTHLY_REMAIN", monthlyRemain);
    }
}
