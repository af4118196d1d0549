/*
 * Stores per-user, per-activity play time for treasure box tasks, plus records of tasks that
 * reached their goal; each value is written both to SharedPreferences and to a file under the
 * app's external files directory. The total time is keyed by app key, uid and activity id, daily
 * time adds today's formatted date, and task records add the task id. Reads prefer
 * SharedPreferences and fall back to the file when that value is not positive. Results are kept in
 * static caches, which the save methods read before adding elapsed milliseconds.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

import java.io.File;
import java.io.IOException;

public class TimeKeeperHelper {
    /**
     * Each cache counts only together with its matching key field below; the getters compare both
     * before skipping storage.
     */
    public static long addUpPlayTime = 0L; // 累计游戏时长缓存
    public static long curDayPlayTime = 0L; // 今日游戏时长缓存
    private static String addUpPlayTimeKey; // 累计时长缓存对应的key
    private static String curDayPlayTimeKey; // 今日时长缓存对应的key
    /**
     * Computed once when the class loads. Every file path below is cacheDir, the app key, "/",
     * then the key parts, with the date as an extra folder for daily time.
     */
    public static final String cacheDir = SdkUtil.getApplicationContext().getExternalFilesDir("").getAbsolutePath() + "/ColorOS/.Nearme/";
    // 覆盖累计时长
    public static void coverAddUpPlayTime(String uid, int actId, long playTime) {
        GameLogger.logDebug("TimeKeeperHelper", "coverAddUpPlayTime" + playTime);
        // Setting the cache and its key together means the next getAddUpPlayTime for the same uid
        // and actId returns playTime without touching storage, as long as playTime is above zero.
        addUpPlayTime = playTime;
        addUpPlayTimeKey = ScreenUtil.getAppKey() + uid + actId;
        SharedPrefsHelper.getInstance().putLong(ScreenUtil.getAppKey() + uid + actId, addUpPlayTime);
        // A failed file write is only logged; the SharedPreferences value written above still
        // holds the new total.
        try {
            ResourceUtils.writeFile(cacheDir + ScreenUtil.getAppKey() + "/" + uid + actId, String.valueOf(addUpPlayTime));
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
    }

    //覆盖今日时长
    public static void coverCurDayPlayTime(String uid, int actId, long playTime) {
        GameLogger.logDebug("TimeKeeperHelper", "coverCurDayPlayTime" + playTime);
        curDayPlayTime = playTime;
        // The date comes from the current clock, so an overwrite lands on whichever day the clock
        // shows at this moment.
        String date = DateUtil.formatTimestamp(System.currentTimeMillis(), DateUtil.dateFormat);
        curDayPlayTimeKey = ScreenUtil.getAppKey() + date + uid + actId;
        SharedPrefsHelper.getInstance().putLong(ScreenUtil.getAppKey() + date + uid + actId, curDayPlayTime);
        try {
            ResourceUtils.writeFile(cacheDir + ScreenUtil.getAppKey() + "/" + date + "/" + uid + actId, String.valueOf(curDayPlayTime));
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
    }

    //增加累计时长
    public static void saveAddUpPlayTime(String uid, int actId, long playTime) {
        GameLogger.logDebug("TimeKeeperHelper", "saveAddUpPlayTime" + playTime);
        // 首先获取当前累计任务时间
        addUpPlayTime = getAddUpPlayTime(uid, actId);
        addUpPlayTime += playTime;
        SharedPrefsHelper.getInstance().putLong(ScreenUtil.getAppKey() + uid + actId, addUpPlayTime);
        try {
            ResourceUtils.writeFile(cacheDir + ScreenUtil.getAppKey() + "/" + uid + actId, String.valueOf(addUpPlayTime));
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
        GameLogger.logDebug("TimeKeeperHelper", "发送保存累计时长的EventBus, mAddUpPlayTime = " + addUpPlayTime);
        // A fixed event string is posted after every save of the total; the daily save posts none.
        EventBus.getInstance().post("treasure_box_save_add_up_time");
    }

    //增加今日时长
    public static void saveCurDayPlayTime(String uid, int actId, long playTime) {
        GameLogger.logDebug("TimeKeeperHelper", "saveCurDayPlayTime" + playTime);
        // 首先获取今日任务时间
        curDayPlayTime = getCurDayPlayTime(uid, actId);
        curDayPlayTime += playTime;
        String date = DateUtil.formatTimestamp(System.currentTimeMillis(), DateUtil.dateFormat);
        SharedPrefsHelper.getInstance().putLong(ScreenUtil.getAppKey() + date + uid + actId, curDayPlayTime);
        try {
            ResourceUtils.writeFile(cacheDir + ScreenUtil.getAppKey() + "/" + date + "/" + uid + actId, String.valueOf(curDayPlayTime));
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
    }

    //删除任务领取记录
    public static void deleteWaitReceiveRecord(String uid, int actId, int taskId) {
        GameLogger.logDebug("TimeKeeperHelper", "删除已领取的任务deleteWaitReceiveRecord");
        // The record path is the total-time path with the task id appended, inside the same
        // app-key folder.
        String filePath = cacheDir + ScreenUtil.getAppKey() + "/" + uid + actId + taskId;
        File file = new File(filePath);
        // Both stores are cleared so that isWaitReceiveRecorded finds the task in neither.
        if (file.exists()) {
            file.delete();
        }
        SharedPrefsHelper.getInstance().remove(ScreenUtil.getAppKey() + uid + actId + taskId);
    }

    //保存任务领取记录
    public static void saveWaitReceiveRecord(String uid, int actId, int taskId) {
        GameLogger.logDebug("TimeKeeperHelper", "保存已领取的任务saveWaitReceiveRecord， taskId = " + taskId);
        String filePath = cacheDir + ScreenUtil.getAppKey() + "/" + uid + actId + taskId;
        // The stored int is the task id itself, which is what isWaitReceiveRecorded compares
        // against.
        SharedPrefsHelper.getInstance().putInt(ScreenUtil.getAppKey() + uid + actId + taskId, taskId);
        try {
            ResourceUtils.writeFile(filePath, "success");
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }
    }

    //判断任务是否已记录
    public static boolean isWaitReceiveRecorded(String uid, int actId, int taskId) {
        //Preference有记录
        if (taskId == SharedPrefsHelper.getInstance().getInt(ScreenUtil.getAppKey() + uid + actId + taskId)) {
            return true;
        }
        //本地文件有记录
        StringBuffer stringBuffer = ResourceUtils.readFile(cacheDir + ScreenUtil.getAppKey() + "/" + uid + actId + taskId);
        // The file counts as a record only when its whole content equals "success", the text
        // saveWaitReceiveRecord writes; a null buffer counts as not recorded.
        if (stringBuffer != null && "success".equals(stringBuffer.toString())) {
            return true;
        }
        return false;
    }

    /**
     * 按任务类型获取游戏时长，1为累计时长，其他为今日时长
     */
    public static long getPlayTime(String uid, int actId, int taskType) {
        if (taskType == 1) {
            return getAddUpPlayTime(uid, actId);
        } else {
            return getCurDayPlayTime(uid, actId);
        }
    }

    /**
     * 获取累计时长
     */
    public static long getAddUpPlayTime(String uid, int actId) {
        // The cache is used only when it is positive and was read for the same uid and actId. A zero
        // cache reads storage again.
        String key = ScreenUtil.getAppKey() + uid + actId;
        if (addUpPlayTime > 0 && key.equals(addUpPlayTimeKey)) {
            return addUpPlayTime;
        }
        long playTime = SharedPrefsHelper.getInstance().getLong(ScreenUtil.getAppKey() + uid + actId);
        // A positive SharedPreferences value wins. Only zero or below falls back to the file,
        // whose text is used only when it is all digits; otherwise playTime keeps the
        // SharedPreferences value.
        if (playTime <= 0) {
            StringBuffer stringBuffer = ResourceUtils.readFile(cacheDir + ScreenUtil.getAppKey() + "/" + uid + actId);
            if (stringBuffer != null) {
                String string = stringBuffer.toString();
                if (!TextUtils.isEmpty(string) && TextUtils.isDigitsOnly(string)) {
                    playTime = Long.valueOf(string);
                }
            }
        }
        GameLogger.logDebug("TimeKeeperHelper", "获取当前累计任务时间：" + playTime);
        addUpPlayTime = playTime;
        // Storing the key lets a later call for a different uid or actId miss the cache instead of
        // returning this user's total.
        addUpPlayTimeKey = key;
        return playTime;
    }

    /**
     * 获取今日累计时长
     */
    public static long getCurDayPlayTime(String uid, int actId) {
        String date = DateUtil.formatTimestamp(System.currentTimeMillis(), DateUtil.dateFormat);
        String key = ScreenUtil.getAppKey() + date + uid + actId;
        // Same cache rule as the total, but the key also holds the date, so the first call after
        // the date changes goes to storage.
        if (curDayPlayTime > 0 && key.equals(curDayPlayTimeKey)) {
            return curDayPlayTime;
        }
        long playTime = SharedPrefsHelper.getInstance().getLong(ScreenUtil.getAppKey() + date + uid + actId);
        if (playTime <= 0) {
            StringBuffer stringBuffer = ResourceUtils.readFile(cacheDir + ScreenUtil.getAppKey() + "/" + date + "/" + uid + actId);
            if (stringBuffer != null) {
                String string = stringBuffer.toString();
                if (!TextUtils.isEmpty(string) && TextUtils.isDigitsOnly(string)) {
                    playTime = Long.valueOf(string);
                }
            }
        }
        GameLogger.logDebug("TimeKeeperHelper", "获取当前今日累计时间：" + playTime);
        curDayPlayTime = playTime;
        curDayPlayTimeKey = key;
        return playTime;
    }

}
