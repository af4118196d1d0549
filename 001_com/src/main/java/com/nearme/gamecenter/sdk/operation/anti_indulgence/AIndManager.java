/*
 * Enforces play-time limits for minors. It obtains a youth time rule from a play-time presenter,
 * or from a fallback supplier or cloud config, and stores the forbid window, daily cap and upload
 * interval in the shared bean from GameConfigUtils. start leads to requestPlayTimeRule, which
 * applies the rule, uploads play time and starts playTimeTask, a repeating timer that adds ten
 * seconds per tick to a per-user cache and uploads once the interval is reached. Each check goes
 * through callHealthPlayDialog, which turns checkPlayTimeStatus's code into a limit page or an
 * alert. The bean's hadRule and isFirstUpload flags and the static hasStartTask keep rule
 * requests, first uploads and the timer from being started twice.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talmerel.base.bean.TalmeRelResult;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.msp.IMspCallUnionInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.rule.RuleSupplier;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.AIndPresenter;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.PlayTimePresenter;
import com.nearme.gamecenter.sdk.operation.handler.SharedTaskHolder;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeMsg;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeResponse;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeRuleDto;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Holds no instance state; the interface methods delegate to static members, so every caller
 * shares the same timer flag, retry counter and bean-backed rule values.
 */
public class AIndManager implements IAIndManagerInterface {

    /**
     * Status codes from checkPlayTimeStatus: CURFEW (5) and TOTAL_PLAYING (6) are the foreground
     * forms of being inside the forbid window or past the daily cap, BAN_PLAY (2) and TOTAL_PLAY
     * (4) their background forms, BAN_PLAY_IMMDIA (1) and TOTAL_PLAY_IMMDIA (3) the ten-minute
     * warnings, and CAN_PLAY_GAMES (-1) means no limit applies.
     */
    public static final int CURFEW = 5;
    public static final int TOTAL_PLAYING = 6;
    public static final int TOTAL_PLAY = 4;
    public static final int BAN_PLAY = 2;
    public static final int TOTAL_PLAY_IMMDIA = 3;
    public static final int BAN_PLAY_IMMDIA = 1;
    public static final int CAN_PLAY_GAMES = -1;
    /**
     * Result string handed to callbacks and kept in sAIndResult when a flow ends without blocking
     * the game.
     */
    public static final String AIND_FINISH = "aind_finish";
    private static final String TAG = "AIndManager";
    /**
     * Limit on rule-request retries; the failure path schedules a retry only while sRetryTime is
     * below it, and the retry runnable stops once the count goes past it.
     */
    public static final int MAX_RETRY_TIME = 30;

    /**
     * Ten minutes in milliseconds (600,000); both warning codes fire when the time to curfew or
     * the remaining play time is above zero and under this span.
     */
    public static final long S_PLAY_TIME_OVER = 10 * 60 * 1000L;

    /**
     * forceCallHealthPlayDialog treats 0 inclusive to 18 exclusive as minor; isIndulgence uses
     * only the upper bound, so negative ages also count as minors there.
     */
    private static final int MINOR_AGE_0 = 0;
    private static final int MINOR_AGE_18 = 18;
    private static final int PLAYABLE_START_TIME = 20;
    /**
     * Used as the holiday curfew start and as the fallback when the cloud forbid hour is invalid.
     */
    private static final int PLAYABLE_END_TIME = 21;

    /**
     * Prefix of the preferences key holding local unreported play time; the user id is appended,
     * so each account keeps its own counter.
     */
    public static final String INCRE_GAME_TIME = "aind_incre_game_time";
    public static final long ONE_HOUR_TO_MILLISECOND = 3600_000L;

    // 最近上报时间戳
    public static final String LAST_UPLOAD_TIME_STAMP = "last_upload_time_stamp";

    /**
     * One count per cloud config fetch in reqCloudRuleConfig; await returns after all four
     * callbacks have counted down.
     */
    private static final CountDownLatch latch = new CountDownLatch(4);
    /**
     * Set by the cloud fetches and read by the cloud-rule overrides to choose the holiday or
     * workday rule.
     */
    private static boolean todayIsHoliday = false;
    private static boolean todayIsWorkday = false;


    @Override
    public void resetStatus() {
        // Clears the real-name dialog state and puts the first-upload flag back to 1, which makes
        // uploadPlayTime(Context) skip its background upload until another upload writes 0.
        SdkLogger.logVerbose(TAG, "resetStatus()");

        RealNameVerifyManager.setNowRealNameDialogState(null);
        setIsFirstUpload(1);
    }

    @Override
    public void startInd(int age) {
        // Cleared first so requestPlayTimeRule, reached through start, is not stopped by its guard
        // from an earlier run.
        setHadRule(false);
        try {
            AccountInterface accountHandler = ServiceLocator.get(AccountInterface.class);
            String token = getToken(accountHandler);
            // When the game requires login the flow runs only with a non-empty token, which is
            // also handed to RuleSupplier for the fallback rule; otherwise it starts with whatever
            // token was found, possibly empty.
            if (accountHandler.gameNeedLogin()) {
                if (!TextUtils.isEmpty(token)) {
                    RuleSupplier.INSTANCE.setToken(token);
                    start(SdkUtil.getApplicationContext(), token, age, null, null);
                }
            } else {
                start(SdkUtil.getApplicationContext(), token, age, null, null);
            }
        } catch (Exception e) {
            GameLogger.logInfo("AIndManager", new Object[]{"startInd():" + e});
        }
    }

    private static String getToken(AccountInterface accountHandler) {
        // Tries the game token, then the UC token, then the cached token, and returns the first
        // non-empty one; when all three are empty the last lookup's result is returned.
        String token = accountHandler.getGameToken();
        GameLogger.logInfo("AIndManager", new Object[]{"gameToken:" + token});
        if (TextUtils.isEmpty(token)) {
            token = accountHandler.getUCToken(SdkUtil.getApplicationContext());
            GameLogger.logInfo("AIndManager", new Object[]{"getUCToken:" + token});
        }
        if (TextUtils.isEmpty(token)) {
            token = accountHandler.getCacheToken();
            GameLogger.logInfo("AIndManager", new Object[]{"getCacheToken:" + token});
        }
        return token;
    }

    @Override
    public void forceCallHealthPlayDialog() {
        // Backup curfew check: unlike callHealthPlayDialog it ignores the stored rule times and
        // opens the CURFEW page only when the game is in front, the stored age is 0 to 17, the
        // limit page is not already on top and the time falls inside the backup window.
        if (!ActivityUtils.isGameForeground(SdkUtil.getApplicationContext())) {
            //应用在后台时不在前台弹窗
            return;
        }
        if (!(getsAge() >= MINOR_AGE_0 && getsAge() < MINOR_AGE_18)) {
            //当前不是未成年，直接返回
            return;
        }
        //当前已经在时长防沉迷弹窗中了
        if (BaseActivity.getTopActivity() != null) {
            if (AIndLimitPlayActivity.class.getName().equals(BaseActivity.getTopActivity().getClass().getName())) {
                return;
            }
        }

        // The window comes from the backup hour and minutes written by applyYouthTimeRuleToMemory
        // or by the cloud forbid-hour fetch.
        if (!SystemTimeUtil.isInTimeWindow(getForbidStartBackupHour(), getForbidDurationBackupMinute())){
            return ;
        }
        GameLogger.logDebug(TAG, "forceCallHealthPlayDialog...展示强制兜底弹窗");
        AIndPageManager.launchLimitPlayPage(SdkUtil.getApplicationContext(), CURFEW);
        StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100165", "1204", "call_health_play_dia:" + System.currentTimeMillis(), false);

    }

    @Override
    public String getAIndResult() {
        // Returns the last value written by this class's callback paths: "aind_finish" when a run
        // ended early or found no limit, an empty string after a rule request completed.
        return sAIndResult;
    }

    private static String sAIndResult = "";

    public static void start(final Context context, final String token, final int age, VerifyHandler handler, final ResultCallback<String, String> callback) {
        // Stores token and age in the shared bean, then picks a path. An age accepted by both
        // StatusCheck.isBelowThreshold and isNonNegative goes straight to requestPlayTimeRule; one
        // rejected by isNonNegative first asks for visitor mode. For an age above the threshold
        // the callback is told success before the rule request; with a null callback that branch
        // does nothing.
        SdkLogger.logDebug(TAG, "start::age = " + age);
        setsToken(token);
        setsAge(age);
        if (StatusCheck.isBelowThreshold(age)) {
            GameLogger.logInfo(TAG, new Object[]{"AIndManager.isIndulgence(age)"});

            if (StatusCheck.isNonNegative(age)) {
                GameLogger.logDebug(TAG, new Object[]{"当前是未成年人已实名，年龄是" + age});
                StatHelper.reportWithProcess(context, "100152", "5222", null, false, age + "", null, true, 4);

                requestPlayTimeRule(context, token, age, callback);
            } else {
                GameLogger.logInfo(TAG, new Object[]{"!AIndManager.isVerify(" + "age" + ")"});
                final String newToken = token;
                final int newAge = age;
                // Only a visitor status of 1 hands over to AIndVisitorManager; any other status
                // and a failed lookup both fall back to the normal rule request.
                RealNameVerifyManager.getInstance().getVisitorModeMsg(context, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        VisitorModeMsg visitorModeMsg = (VisitorModeMsg) o;
                        if (visitorModeMsg.getVisitorModeStatus() == 1) {
                            AIndVisitorManager.start(context, visitorModeMsg, handler, callback);
                        } else {
                            requestPlayTimeRule(context, newToken, newAge, callback);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        requestPlayTimeRule(context, newToken, newAge, callback);
                    }
                });
            }
        } else {
            if (callback != null) {
                GameLogger.logDebug(TAG, new Object[]{"当前是成年人，年龄是" + age});
                callback.onSuccess(null);
                sAIndResult = "";
                requestPlayTimeRule(context, token, age, callback);
            }
        }
    }

    /**
     * 检查上传返回是否超出限制条件，如果是，再次启动弹窗兜底
     */
    public static void checkHealthPlayDialog(Context context) {
        // Only the stored ban-play flag gates this call; callHealthPlayDialog still rechecks age,
        // login and time status before showing anything.
        if (issBanPlay()) {
            callHealthPlayDialog(context, true, null);
        }
    }

    /**
     * 重试次数
     */
    private static int sRetryTime = 0;

    public static int getsRetryTime() {
        return sRetryTime;
    }

    /**
     * 生成随机数重试间隔时间 （3-62）秒，返回毫秒
     */
    private static int getRandomRetryTime() {
        int baseSeconds = 3;
        int maxSeconds = 60;
        // nextInt(60) yields 0 to 59, so with the 3-second base the wait is 3 to 62 seconds; a
        // draw of 10, for example, returns 13,000 ms.
        int resultTime = new SecureRandom().nextInt(maxSeconds) + baseSeconds;
        GameLogger.logDebug(TAG, "重试时间{}秒, 已经重试{}次", resultTime, sRetryTime);
        return resultTime * 1000;
    }

    public static void retryTimeRuleTask(final Context context, final String token, final int age, final ResultCallback<String, String> callback) {
        // Schedules one delayed retry on the shared executor. While offline the runnable reposts
        // itself with a fresh random delay without counting an attempt; once online it counts the
        // attempt, stops when the count exceeds MAX_RETRY_TIME, and otherwise calls
        // requestPlayTimeRule, whose failure path may schedule the next retry.
        SharedTaskHolder.getExecutor().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SdkUtil.isNetworkConnected(context)) {
                    GameLogger.logInfo(TAG, new Object[]{"没有网络连接, 继续重试等待网络恢复"});
                    SharedTaskHolder.getExecutor().postDelayed(this, getRandomRetryTime());

                    return;
                }
                sRetryTime++;
                if (sRetryTime > MAX_RETRY_TIME) {
                    return;
                }
                requestPlayTimeRule(context, token, age, callback);
            }
        }, getRandomRetryTime());

    }

    public static void requestPlayTimeRule(final Context context, final String token, final int age, final ResultCallback<String, String> callback) {
        // The flag is set before the network call, so a second caller gets "aind_finish" at once
        // instead of sending a duplicate request; the failure path clears it again so a retry can
        // get through.
        if (issHadRule()) {
            GameLogger.logDebug(TAG, "已经启动防沉迷了，不需要再次启动");
            if (callback != null) {
                callback.onSuccess("aind_finish");
                sAIndResult = "aind_finish";
            }
            return;
        } else {
            setsHadRule(true);
        }
        GameLogger.logDebug(TAG, "requestPlayTimeRule()");

        // 取年龄失败时沿用传入的年龄，并直接使用默认的 presenter
        int age_ = age;
        PlayTimePresenter mPresenter;
        try {
            // The request uses the account's current age when available; if getAge succeeds but
            // the presenter lookup throws, age_ already holds the account age and only the
            // presenter falls back to AIndPresenter. The callbacks below keep using the age passed
            // in.
            age_ = ServiceLocator.get(AccountInterface.class).getAge();
            mPresenter = ServiceLocator.get(PlayTimePresenter.class);
        } catch (Exception e) {
            GameLogger.logInfo("AIndManager", new Object[]{"requestPlayTimeRule():" + e});
            mPresenter = new AIndPresenter(context);
        }
        mPresenter.requestPlayTimeRule(token, String.valueOf(age_), new ResultCallback<YouthTimeRuleDto, String>() {

            @Override
            public void onSuccess(YouthTimeRuleDto rule) {
                GameLogger.logInfo(TAG, new Object[]{"rule.onSuccess() YouthTimeRuleDto:" + rule});
                // The rule is applied before the timer starts, so the first tick already sees the
                // forbid window and cap; playTimeTask ignores repeat calls, so its second call
                // through the upload callback starts no extra timer.
                doApplyForbid(context, rule, token, age, callback);
                // 启动定时器
                playTimeTask(context, age, callback);
                if (callback != null) {
                    callback.onSuccess(null);
                    sAIndResult = "";
                }
            }

            @Override
            public void onFailure(String error) {
                GameLogger.logInfo(TAG, new Object[]{"rule.failed():" + error});
                // Cleared so the retried requestPlayTimeRule is not blocked by its own guard.
                setsHadRule(false);
                // A failed fetch still reports success to the caller, so the game is not held back
                // while the fallback rule is in use.
                if (callback != null) {
                    callback.onSuccess(null);
                    sAIndResult = "";
                }
                GameLogger.logDebug(TAG, "requestPlayTimeRule onFailed..." + sRetryTime);
                StatHelper.reportFlag(context, "100165", "1172", error + " retryTime=" + sRetryTime, false);
                // The fallback rule from RuleSupplier goes through the same path as a fetched
                // rule, including the play-time upload with the timer start.
                YouthTimeRuleDto rule = RuleSupplier.INSTANCE.getSupplyRule();
                GameLogger.logInfo("AIndManager", new Object[]{"supplyRule:" + rule});
                doApplyForbid(context, rule, token, age, callback);

                // Checked here and again inside the retry runnable, which raises the counter.
                if (sRetryTime < MAX_RETRY_TIME) {
                    retryTimeRuleTask(context, token, age, callback);
                }

            }

        });
    }

    private static void doApplyForbid(Context context, YouthTimeRuleDto rule, String token, int age, ResultCallback<String, String> callback) {
        // Games that do not require login get no rule. Otherwise adult and age -1 rules are
        // zeroed, the values are copied into the shared bean, and an upload with needTimeTask set
        // follows, which in turn starts the timer and checks the dialog.
        if (!ServiceLocator.get(AccountInterface.class).gameNeedLogin()) {
            return;
        }
        // 修正成年人防沉迷规则, 成年人防沉迷规则放行
        correctAdultRules(rule);
        // 设置防沉迷相关时间
        String sessionId = applyYouthTimeRuleToMemory(rule);
        doYouthTimeControl(context, rule, sessionId, token, age, callback);

    }

    private static void doYouthTimeControl(Context context, YouthTimeRuleDto rule, String sessionId, String token, int age, ResultCallback<String, String> callback) {
        // Reports the applied rule under the current session id; the upload below writes 0 to the
        // first-upload flag before its request, so later uploads are not marked as first.
        StatHelper.reportTraceId(context, "10007", "1000711", youthTimeRuleReportData(rule), sessionId);
        consoleForbidDebugLog();

        uploadPlayTime(context, token, age, getIsFirstUpload(), 0, true, callback);

        GameLogger.logDebug(TAG, "requestPlayTimeRule 结束...");
    }

    private static void consoleForbidDebugLog() {
        GameLogger.logDebug(TAG, "宵禁规则：" + "\n" +
                "宵禁开始时间：" + getsForbidStartTime() + "\n" +
                "宵禁持续时间：" + getsForbidDurationTime() + "\n" +
                "当天游戏时长：" + getsTotalPlayTime() + "\n" +
                "可玩时长: " + getsPlayDuration());
    }


    private static String youthTimeRuleReportData(YouthTimeRuleDto rule) {
        return "serverTime = " + rule.getServerTime() + "," + "sUploadTime = " + getsUploadTime() + ","
                + "sForbidStartTime = " + getsForbidStartTime() + "," + "sForbidDurationTime = " + getsForbidDurationTime() + ","
                + "sPlayDuration = " + getsTotalPlayTime();
    }

    private static String applyYouthTimeRuleToMemory(YouthTimeRuleDto rule) {
        // Minute values become milliseconds: a cap of 60 is stored as 3,600,000 ms and a forbid
        // duration of 540 as 32,400,000 ms. Upload time and server time are applied only when
        // positive, so a zeroed rule keeps the previous upload interval and skips the clock sync.
        // The forbid start is stored as given and reduced to an hour of day for the backup window,
        // whose duration stays in minutes.
        if (rule.getUploadTime() > 0) {
            setsUploadTime(rule.getUploadTime() * 60 * 1000L);
        }
        if (rule.getServerTime() > 0) {
            SystemTimeUtil.syncServerTime(rule.getServerTime());
        }
        setsForbidStartTime(rule.getForbidStartTime());
        setsForbidDurationTime(rule.getForbidDurationTime() * 60 * 1000L);

        setsPlayDuration(rule.getPlayTimeCap() * 60 * 1000L);

        setForbidStartBackupHour(SystemTimeUtil.getHourOfDay(getsForbidStartTime()));
        setForbidDurationBackupHourMinute(rule.getForbidDurationTime());
        return LoginAccountHelper.getSessionId();
    }


    private static void reqCloudRuleConfig(final Context context, String token, int age, final ResultCallback<String, String> callback) {
        try {
            // Cloud-config source for the same values: four fetches, a blocking wait on the latch,
            // the adult, holiday and workday overrides, then an upload and the timer start.
            // latch.await blocks the calling thread until all four callbacks have run.
            GameLogger.logError(TAG, new Object[]{"reqCloudRuleConfig...... "});
            // 拉取节假日规则
            CloudConfigImpl.getInstance().cloudConfig("MinorHolidayPlayableDate", "", new AsyncResult<String>() {
                @Override
                public void onResult(String rule) {
                    GameLogger.logDebug(TAG, new Object[]{"cloud holiday rule: " + rule});
                    // A listed holiday or any weekend counts as a holiday.
                    todayIsHoliday = SystemTimeUtil.isHoliday(rule) || SystemTimeUtil.isWeekend();
                    latch.countDown();
                }
            });
            // 拉取工作日规则
            CloudConfigImpl.getInstance().cloudConfig("MinorFakeWeekendDate", "", new AsyncResult<String>() {
                @Override
                public void onResult(String rule) {
                    GameLogger.logDebug(TAG, new Object[]{"cloud fake weekend rule: " + rule});
                    // A date in the fake-weekend list or any weekday counts as a workday, so on a
                    // weekday both flags can be true.
                    todayIsWorkday = SystemTimeUtil.isHoliday(rule) || !SystemTimeUtil.isWeekend();
                    latch.countDown();
                }
            });
            // 拉取禁玩开始时间（格式为：几点。无效时使用21点）
            CloudConfigImpl.getInstance().cloudConfig("MinorForbidStartHourOfDay", "", new AsyncResult<String>() {
                @Override
                public void onResult(String rule) {
                    try {
                        // A non-numeric value throws here; the catch keeps the previous forbid
                        // start, and the countdown after the try still runs so await is released
                        // on a bad value.
                        int forbidStartHourOfDay = Integer.valueOf(rule);
                        if (!SystemTimeUtil.isValidHour(forbidStartHourOfDay)) {
                            // An out-of-range hour falls back to PLAYABLE_END_TIME, the same hour
                            // used for the holiday curfew.
                            forbidStartHourOfDay = PLAYABLE_END_TIME;
                        }
                        setForbidStartBackupHour(forbidStartHourOfDay);
                        long forbidStartTime = SystemTimeUtil.getHourStartMillis(forbidStartHourOfDay);
                        GameLogger.logDebug(TAG, new Object[]{"cloud forbid hour rule:  forbidStartTime= " + forbidStartTime});
                        setsForbidStartTime(forbidStartTime);
                    } catch (Throwable e) {
                        GameLogger.logError(TAG, new Object[]{"fetch cloud hour rule error : " + e.getMessage()});
                    }
                    latch.countDown();
                }
            });

            // 拉取可玩时长规则（格式：时长分钟）
            CloudConfigImpl.getInstance().cloudConfig("MinorPlayableCaps", "", new AsyncResult<String>() {
                @Override
                public void onResult(String rule) {
                    try {
                        // The value is minutes of play per day and the rest of the 1440-minute day
                        // becomes forbid time: "60" gives 3,600,000 ms of play and (1440 - 60) *
                        // 60,000 = 82,800,000 ms forbidden.
                        long forbidMinute = (1440 - Integer.valueOf(rule)) * 60 * 1000L;
                        long playMinute = Integer.valueOf(rule) * 60 * 1000L;
                        GameLogger.logDebug(TAG, new Object[]{"cloud playable caps rule: " + "playDuration=" + playMinute + " forbidDuration=" + forbidMinute});
                        setsPlayDuration(playMinute);
                        setsForbidDurationTime(forbidMinute);
                    } catch (Throwable e) {
                        GameLogger.logError(TAG, new Object[]{"fetch cloud playable minute rule error : " + e.getMessage()});
                    }
                    latch.countDown();
                }
            });

            // Waits for every fetch, so the overrides below see both day flags and the fetched
            // times.
            latch.await();

            // 修正成年人防沉迷规则, 成年人防沉迷规则放行
            fixCloudRules();

            String sessionId = LoginAccountHelper.getSessionId();

            StatHelper.reportTraceId(context, "10007", "1206", "sForbidStartTime = " + getsForbidStartTime() + ","
                    + "sForbidDurationTime = " + getsForbidDurationTime() + "," +
                    "sPlayDuration = " + getsTotalPlayTime(), sessionId);

            GameLogger.logDebug(TAG, "拉取云控宵禁规则完成：\n" +
                    "今天是节假日：" + todayIsHoliday + "\n" +
                    "今天是工作日：" + todayIsWorkday + "\n" +
                    "宵禁开始时间：" + getsForbidStartTime() + "\n" +
                    "宵禁持续时间：" + getsForbidDurationTime() + "\n" +
                    "当天游戏时长：" + getsTotalPlayTime() + "\n" +
                    "可玩时长: " + getsPlayDuration());
            // 上报
            uploadPlayTime(context, token, age, getIsFirstUpload(), 0, true, callback);
            // 启动计时器
            playTimeTask(context, age, callback);
        } catch (Throwable e) {
            GameLogger.logError(TAG, new Object[]{"Failed to pull cloud rules: " + e.getMessage()});
        }
    }

    /**
     * 修正成年人防沉迷规则
     */
    private static void correctAdultRules(YouthTimeRuleDto rule) {
        // Uses the age stored by start, not data in the rule. Adults and age -1 lose the forbid
        // window, cap and server time, so nothing is limited and the clock is not synced; for -1
        // the upload interval is zeroed too, which leaves the stored interval unchanged when the
        // rule is applied.
        if (rule == null) {
            return;
        }
        if (getsAge() >= MINOR_AGE_18 || getsAge() == -1) {
            rule.setForbidDurationTime(0);
            rule.setForbidStartTime(0);
            rule.setPlayTimeCap(0);
            rule.setServerTime(0);
        }
        if (getsAge() == -1) {
            rule.setUploadTime(0);
        }

    }

    /**
     * 导入云控宵禁规则
     */
    private static void fixCloudRules() {
        // Adults get all three values cleared. For minors a holiday gives one hour of play and a
        // 23-hour forbid from 21:00, and a workday gives no play and a 24-hour forbid from time 0;
        // the workday check runs second, so when both flags are set its values are the ones kept.
        // With neither flag the fetched values stay.
        if (!isIndulgence(getsAge())) {
            //当前成年人画像不执行宵禁
            GameLogger.logInfo(TAG, new Object[]{"成年人，宵禁放行：" + getsAge()});
            setsPlayDuration(0L);
            setsForbidDurationTime(0L);
            setsForbidStartTime(0L);
            return;
        }
        // 节假日 设置可玩时长规则
        if (todayIsHoliday) {
            GameLogger.logError(TAG, new Object[]{"设置节假日可玩时长---固定21点开始宵禁，可玩1小时"});
            setsPlayDuration(60 * 60 * 1000L);
            setsForbidDurationTime(23 * 60 * 60 * 1000L);
            setsForbidStartTime(SystemTimeUtil.getHourStartMillis(PLAYABLE_END_TIME));
        }
        // 工作日 设置可玩时长规则
        if (todayIsWorkday) {
            GameLogger.logError(TAG, new Object[]{"设置工作日可玩时长---固定没有可玩时长，全天宵禁"});
            setsPlayDuration(0L);
            setsForbidDurationTime(24 * 60 * 60 * 1000);
            setsForbidStartTime(0L);
        }

    }

    private static void sendAntiInfo2Plugin(long startForbidMills) {
        // Runs only when SdkUtil.isFeatureEnabled is false. It sends the milliseconds until
        // curfew, negative once the window has begun, plus the user's age when the account service
        // is found, to the union interface as a JSON map with ActionCode "2", each time a status
        // check runs.
        if (!SdkUtil.isFeatureEnabled()) {
            // 告诉插件防沉迷时间
            IMspCallUnionInterface mspCallHandler = ServiceLocator.get(IMspCallUnionInterface.class);
            HashMap<String, String> param = new HashMap<>();
            param.put("ActionCode", "2");
            param.put("startForbidIntervalTime", String.valueOf(startForbidMills));
            // 添加用户年龄信息
            AccountInterface accountHandler = ServiceLocator.get(AccountInterface.class);
            if (accountHandler != null) {
                param.put("UserAge", String.valueOf(accountHandler.getAge()));
            }
            mspCallHandler.mspAsyncCallUnionAction(new TalmeRelResult(112, AltInfoJsonUtil.toJson(param)));
        }
    }

    public static void uploadPlayTime(final Context context, String token, final int age, int isFirstUpload, int updateType) {
        // Plain upload used by the timer and the background path: no timer start, no dialog check
        // and no callback.
        uploadPlayTime(context, token, age, isFirstUpload, updateType, false, null);
    }

    public static void uploadPlayTime(final Context context, String token, final int age, int isFirstUpload, int updateType, final boolean needTimeTask, final ResultCallback<String, String> callback) {
        // Written before the request, so a call made while this one is in flight already counts as
        // a later upload. On success the server total replaces the stored one and the local cache
        // is dropped; with needTimeTask set, both outcomes start the timer and check the dialog,
        // so a failed upload still leaves limits running.
        setIsFirstUpload(0);
        PlayTimePresenter mPresenter;
        try {
            mPresenter = ServiceLocator.get(PlayTimePresenter.class);
        } catch (Exception e) {
            GameLogger.logInfo("AIndManager", new Object[]{"requestPlayTimeUpload():" + e});
            mPresenter = new AIndPresenter(context);
        }
        mPresenter.requestPlayTimeUpload(token, String.valueOf(age), isFirstUpload, updateType, new ResultCallback<YouthTimeResponse, String>() {

            @Override
            public void onSuccess(YouthTimeResponse response) {
                try {
                    // Example: a server play time of 45 minutes, after ConvertUtil, is stored as
                    // 2,700,000 ms; any parse error resets the total to 0.
                    setsTotalPlayTime(Integer.valueOf(ConvertUtil.convert(ConvertUtil.FORMAT, String.valueOf(response.getPkgPlayTime()))) * 60 * 1000L);
                    GameLogger.logDebug(TAG, "用户的游戏时长 = " + getsTotalPlayTime());
                    if (response.getServerTime() > 0) {
                        SystemTimeUtil.syncServerTime(response.getServerTime());
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                    setsTotalPlayTime(0L);
                }
                //记录最近一次成功的上报时间
                SharedPrefsHelper.getInstance().putLong(LAST_UPLOAD_TIME_STAMP, System.currentTimeMillis());

                StatHelper.reportFlag(context, "100165", "1188", needTimeTask + ":" + getsTotalPlayTime(), false);
                // The cached increment was part of this upload, so it is cleared to keep
                // checkPlayTimeStatus from counting it twice.
                removeCacheTime();
                if (needTimeTask) {
                    // 启动防沉迷计时器
                    playTimeTask(context, age, callback);
                    // 检查是否需要展示弹窗
                    callHealthPlayDialog(context, true, callback);
                }
            }

            @Override
            public void onFailure(String error) {
                StatHelper.reportFlag(context, "100165", "1188", needTimeTask + ":" + "error, reason:" + error, false);
                // Server text for an adult or unverified user; no time will be counted for them,
                // so the local cache is discarded.
                if ("用户已成年或者未实名，无法管控".equals(error)) {
                    removeCacheTime();
                }
                if (needTimeTask) {
                    // 启动防沉迷计时器
                    playTimeTask(context, age, callback);
                    // 检查是否需要展示弹窗
                    callHealthPlayDialog(context, true, callback);
                }

                // A cache that outgrows the server total by over a minute while uploads fail is
                // dropped: "45_90000" with a total of 0 gives 90,000 > 60,000 and is removed. A
                // malformed entry is removed as well.
                String cacheTime = getCacheTime();
                if (!TextUtils.isEmpty(cacheTime)) {
                    try {
                        String[] dayAndTime = cacheTime.split("_");
                        long localPlayTime = Integer.valueOf(dayAndTime[1]) - getsTotalPlayTime();
                        //本地缓存时长比服务器总时长多出一分钟以上时清除缓存
                        if (localPlayTime > 1 * 60 * 1000) {
                            GameLogger.logDebug(TAG, "uploadPlayTime::本地存的数据超过上报最大间隔时间一分钟仍然没上报成功");
                            removeCacheTime();
                        }
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                        removeCacheTime();
                    }
                }
            }
        });
    }

    public static void playTimeTask(final Context context, final int age, final ResultCallback<String, String> callback) {
        GameLogger.logInfo(TAG, new Object[]{"playTimeTask():" + age});
        // Starts the repeating ten-second timer only once, as hasStartTask is never cleared; later
        // calls only report "aind_finish". The first run comes ten seconds after the call.
        if (hasStartTask) {
            if (callback != null) {
                callback.onSuccess("aind_finish");
                sAIndResult = "aind_finish";
            }
            return;
        }
        hasStartTask = true;

        SharedTaskHolder.getExecutor().postDelayed(new Runnable() {

            @Override
            public void run() {
                //继续执行定时任务
                SharedTaskHolder.getExecutor().postDelayed(this, getForbidDelayTime());
                doTask();

            }


            private void doTask() {
                GameLogger.logInfo(TAG, new Object[]{"playTimeTask().doTask()"});

                // When the limit flag is set and the limit page has been closed, the page is
                // reopened and this tick counts no time.
                if (checkAIndLimit(context, callback)) {
                    GameLogger.logDebug(TAG, new Object[]{"霸屏消失，重新拉起"});
                    return;
                }

                if (!ActivityUtils.isAppForeground(context)) {
                    // 应用在后台，不计时
                    GameLogger.logDebug(TAG, new Object[]{"应用转到后台，不计时"});
                    return;
                }
                if (!SdkUtil.isNetworkConnected(context)) {
                    //网络不通也不计时
                    GameLogger.logDebug(TAG, new Object[]{"网络不通，不计时"});
                    if (callback != null) {
                        callback.onSuccess("aind_finish");
                        sAIndResult = "aind_finish";
                    }
                    return;
                }
                // 本地游戏计时,这里的时间单位是毫秒
                GameLogger.logDebug(TAG, new Object[]{"本地计时"});
                // The cache holds "dayOfYear_milliseconds" of play not yet uploaded.
                String[] localTime = localTime();
                //客户端存来的时间是空 或者 跨天了 就更新本地时间
                if (localTime == null) {
                    // No cache yet: today's count starts at this tick's ten seconds.
                    saveCacheTime(10L * 1000);
                } else {
                    try {
                        //比较是否同一天
                        Calendar calendar = Calendar.getInstance();
                        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                        // A malformed day part throws here and the catch removes the entry.
                        if (dayOfYear == Integer.valueOf(localTime[0])) {
                            //是同一天
                            long cache = Long.valueOf(localTime[1]) + 10 * 1000L;//本身存在的 再加上10秒
                            // Each tick adds a fixed 10,000 ms: a cache of 290,000 becomes
                            // 300,000.
                            saveCacheTime(cache);
                            // 当前Cache时间大于Upload时间
                            // 最近上报时间间隔大于Upload时间
                            if (cache >= getsUploadTime() && System.currentTimeMillis() - SharedPrefsHelper.getInstance().getLong(LAST_UPLOAD_TIME_STAMP) >= getsUploadTime()) {
                                AccountInterface ai = ServiceLocator.get(AccountInterface.class);
                                if (ai != null) {
                                    String gameOrSdkToken = ai.getGameOrSdkToken();
                                    // Uses the account's game or SDK token rather than the token
                                    // stored by start.
                                    uploadPlayTime(context, gameOrSdkToken, age, getIsFirstUpload(), 0);
                                }
                            }
                            // 检查是否需要展示弹窗
                            callHealthPlayDialog(context, false, callback);
                        } else {
                            // A different day of year starts a fresh count of ten seconds,
                            // dropping the previous day's unreported time.
                            saveCacheTime(10L * 1000);
                        }
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                        removeCacheTime();
                    }
                }
            }

        }, 10 * 1000L);
    }

    private static long getForbidDelayTime() {
        // Returns the time left until the forbid start when it is under ten seconds, otherwise
        // 10,000 ms: a start 4,000 ms away gives 4,000, while one an hour away or already past
        // (negative) gives 10,000. A gap of exactly 0 passes through, so the next tick runs at
        // once.
        GameLogger.logDebug(TAG, new Object[]{"getForbidDelayTime()，getsForbidStartTime = " + getsForbidStartTime()});
        GameLogger.logDebug(TAG, new Object[]{"getForbidDelayTime()，currentTime = " + SystemTimeUtil.getCurrentTime()});

        long forbidDelayTime = getsForbidStartTime() - SystemTimeUtil.getCurrentTime();
        if (forbidDelayTime >= 10 * 1000 || forbidDelayTime < 0) {
            forbidDelayTime = 10 * 1000;
        }
        GameLogger.logDebug(TAG, new Object[]{"getForbidDelayTime()，forbidDelayTime = " + forbidDelayTime});
        return forbidDelayTime;
    }

    /**
     * 是否在防沉迷状态下
     */
    public static boolean checkAIndLimit(Context context, ResultCallback<String, String> callback) {
        //是否需要被限制游玩
        boolean isNeed = issNeedLimit();

        // Returns true only when the limit flag is set and the limit page is not on top; the
        // dialog check has then already run with isForeground true.
        if (isNeed) {
            if (!(BaseActivity.getTopActivity() instanceof AIndLimitPlayActivity)) {
                //需要被限制游玩且当前不在限制页面，拉起限制页面
                callHealthPlayDialog(context, true, callback);
                return true;
            }

        }
        return false;
    }

    public static void callHealthPlayDialog(final Context context, final boolean isForeground, final ResultCallback<String, String> callback) {

        // Reads age from the account service, not the stored age. Adults end with "aind_finish"; a
        // user not logged in or without a game token ends with no callback at all. Ages below -1
        // trigger a real-name age check and -1 shows the real-name dialog, both ending here, so
        // only ages 0 to 17 reach checkPlayTimeStatus.
        final AccountInterface ai = ServiceLocator.get(AccountInterface.class);
        if (ai == null) {
            return;
        }
        int age = ai.getAge();
        if (!isIndulgence(age)) {
            GameLogger.logInfo(TAG, new Object[]{"成年人，返回：" + age});
            if (callback != null) {
                callback.onSuccess("aind_finish");
                sAIndResult = "aind_finish";
            }
            return;
        }

        if (!ai.isGameLogin()) {
            return;
        }

        String gameToken = ai.getGameToken();
        if (TextUtils.isEmpty(gameToken)) {
            return;
        }

        GameLogger.logDebug(TAG, new Object[]{"登录返回年龄异常:" + age});

        RealNameVerifyInterface realNameVerifyInterface = ServiceLocator.get(RealNameVerifyInterface.class);
        if (age < -1 && realNameVerifyInterface != null) {
            realNameVerifyInterface.checkRealNameAge();
            if (callback != null) {
                callback.onSuccess("aind_finish");
                sAIndResult = "aind_finish";
            }
            return;
        }

        if (age < 0) {
            if (realNameVerifyInterface != null) {
                realNameVerifyInterface.showRealNameDialog();
            }
            if (callback != null) {
                callback.onSuccess("aind_finish");
                sAIndResult = "aind_finish";
            }
            return;
        }

        // The blocking codes 5 and 6 open the limit page at once; 2 and 4 schedule an alert with
        // true, the warning codes 1 and 3 one with false, and CAN_PLAY_GAMES ends with
        // "aind_finish".
        int code = checkPlayTimeStatus(context, isForeground);
        GameLogger.logInfo(TAG, "检查是否满足弹窗条件，code = " + code);
        if (code == CURFEW || code == TOTAL_PLAYING) {
            // 前台状态下处于宵禁或超出总时长，直接拉起限制页面
            AIndPageManager.launchLimitPlayPage(context, code);
        } else if (code == BAN_PLAY) {

            StatHelper.reportFlag(context, "100165", "1181", "0", false);
            // 处于宵禁
            AIndPageManager.scheduleHealthPlayAlert(context, code, true);

        } else if (code == TOTAL_PLAY) {
            // 处于累计游戏时长超限
            StatHelper.reportFlag(context, "100165", "1179", "sUploadTime = " + getsUploadTime() + "sTotalPlayTime = " + getsTotalPlayTime() + "localtime = " + getCacheTime(), false);
            AIndPageManager.scheduleHealthPlayAlert(context, code, true);

        } else if (code > 0) {
            // 小于10分钟的提示
            AIndPageManager.scheduleHealthPlayAlert(context, code, false);
        } else {
            if (callback != null) {
                callback.onSuccess("aind_finish");
                sAIndResult = "aind_finish";
            }
        }

    }

    public static int checkPlayTimeStatus(Context context, boolean isForeground) {
        // Checks run in this order: curfew within ten minutes, inside the forbid window, play left
        // under ten minutes, play used up, so a curfew warning wins over an exhausted cap.
        // Remaining play is cap minus server total minus today's cache: 3,600,000 - 3,000,000 -
        // 30,000 = 570,000 ms, under 600,000, giving TOTAL_PLAY_IMMDIA.
        long startForbidMills = getsForbidStartTime() - SystemTimeUtil.getCurrentTime();
        //如果当前时间不正确  宵禁会走入限制游玩  直接把宵禁间隔设置为0 走入可玩时长限制
        if (SystemTimeUtil.getCurrentTime() < 0) {
            startForbidMills = 0;
        }
        GameLogger.logDebug(TAG, "checkPlayTimeStatus() forbidTime = " + startForbidMills);
        // Sent before classification, so the receiver gets the gap whatever code results.
        sendAntiInfo2Plugin(startForbidMills);

        long localCache = 0;
        String[] time = localTime();
        // Only a cache from today's day of year counts; an older entry is treated as zero here.
        if (time != null) {
            try {
                Calendar calendar = Calendar.getInstance();
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                if (dayOfYear == Integer.valueOf(time[0])) {
                    localCache = Integer.valueOf(time[1]);
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                removeCacheTime();
            }
        }
        long playRemainTime = getsPlayDuration() - getsTotalPlayTime() - localCache;
        GameLogger.logDebug(TAG, "checkPlayTimeStatus::游戏剩余时间=" + playRemainTime + "今日游戏总时长=" + getsTotalPlayTime());
        int code = CAN_PLAY_GAMES;
        // A forbid start 300,000 ms away gives BAN_PLAY_IMMDIA. Inside the window means a gap of 0
        // or less whose size is within the forbid duration; the getCurrentTime() >= 0 test pairs
        // with the zeroed gap above, so a bad clock skips this branch and falls through to the
        // play-time checks.
        if (startForbidMills < S_PLAY_TIME_OVER && startForbidMills > 0) {
            // 处于宵禁提示的时间段
            StatHelper.reportFlag(context, "100165", "1182", "0", false);
            code = BAN_PLAY_IMMDIA;
        } else if (SystemTimeUtil.getCurrentTime() >= 0 && startForbidMills <= 0 && Math.abs(startForbidMills) <= getsForbidDurationTime()) {
            // 处于宵禁时间段
            if (isForeground) {
                //如果在前台
                code = CURFEW;
            } else {
                //在后台
                code = BAN_PLAY;
            }

        } else if (playRemainTime <= S_PLAY_TIME_OVER && playRemainTime > 0) {
            // 游玩的剩余时间小于10分钟的时候
            // 处于游戏时长提示的时间段
            StatHelper.reportFlag(context, "100165", "1180", "0", false);
            code = TOTAL_PLAY_IMMDIA;
        } else if (playRemainTime <= 0) {
            // 处于游戏总时长时间段，查看剩余的游玩时间
            if (isForeground) {
                //前台
                code = TOTAL_PLAYING;
            } else {
                code = TOTAL_PLAY;
            }

        }
        String codeMsg = String.format("code=%d : curTime=%d :forbidTime=%d : sForbidDurationTime=%d : playRemainTime=%d", code, SystemTimeUtil.getCurrentTime(), startForbidMills, getsForbidDurationTime(), playRemainTime);
        GameLogger.logDebug(TAG, "checkPlayTimeStatus::游戏剩余时间=" + playRemainTime + "今日游戏总时长=" + getsTotalPlayTime());
        StatHelper.reportFlag(context, "100165", "1189", codeMsg, false);
        return code;
    }

    public static String getCacheTime() {
        // The three cache helpers build the same key from the logged-in uid, or the bare prefix
        // when no account service is found, so reads, writes and removals hit one entry per
        // account.
        AccountInterface ai = ServiceLocator.get(AccountInterface.class);
        String uid = "";
        if (ai != null) {
            uid = ai.getGameLoginInfo().getUid();
        }
        return SharedPrefsHelper.getInstance().getString(getIncreGameTime(uid));
    }

    public static void removeCacheTime() {
        AccountInterface ai = ServiceLocator.get(AccountInterface.class);
        String uid = "";
        if (ai != null) {
            uid = ai.getGameLoginInfo().getUid();
        }
        SharedPrefsHelper.getInstance().remove(getIncreGameTime(uid));
    }

    public static void saveCacheTime(long time) {
        AccountInterface ai = ServiceLocator.get(AccountInterface.class);
        String uid = "";
        if (ai != null) {
            uid = ai.getGameLoginInfo().getUid();
        }
        //存一个日历天数
        Calendar calendar = Calendar.getInstance();
        // Stores today's day of year with the value, for example "45_30000", so readers can detect
        // a day change.
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        String s = dayOfYear + "_" + time;
        SharedPrefsHelper.getInstance().putString(getIncreGameTime(uid), s);
    }

    private static String getIncreGameTime(String uid) {
        return INCRE_GAME_TIME + uid;
    }

    //获取缓存的时间判断
    public static String[] localTime() {
        // Returns null when nothing is cached, otherwise the parts with the day first and
        // milliseconds second; callers parse them and remove the entry on a parse error.
        String localTime = getCacheTime();
        if (TextUtils.isEmpty(localTime)) {
            return null;
        } else {
            String[] split = localTime.split("_");
            return split;
        }
    }


    @Override
    public void checkForeground(final Context context) {
        // Waits 200 ms on the main thread before checking, then uploads if the app has gone to the
        // background.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (!ActivityUtils.isAppForeground(context)) {
                // 应用进入后台
                GameLogger.logDebug(TAG, new Object[]{"应用已转到后台"});
                uploadPlayTime(context);
            }
        }, 200);
    }

    @Override
    public void uploadPlayTime(Context context) {
        // Runs at most once between resets: it needs the flag not equal to 1, sends -1 as the
        // first-upload value with update type 1, then writes 1. The inner upload writes 0 at its
        // start, so this order leaves the flag at 1 after the call.
        if (getIsFirstUpload() != 1) {
            uploadPlayTime(context, getsToken(), getsAge(), -1, 1);
            setIsFirstUpload(1);
        }
    }

    @Override
    public void setHadRule(boolean hadRule) {
        // Cleared by startInd so a new start can request the rule again.
        setsHadRule(hadRule);
    }

    public static long getsUploadTime() {
        // These accessors keep every rule and session value in the bean from
        // GameConfigUtils.INSTANCE.getBuoyAnimatorBean(), so all code reading that bean sees the
        // same values; times are in milliseconds, except the backup hour and backup minutes.
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getUploadTime();
    }

    public static void setsUploadTime(long sUploadTime) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setUploadTime(sUploadTime);
    }

    // 禁玩开始时间
    public static long getsForbidStartTime() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getForbidStartTime();
    }

    public static void setsForbidStartTime(long sForbidStartTime) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setForbidStartTime(sForbidStartTime);
    }

    // 禁玩持续时间
    public static long getsForbidDurationTime() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getForbidDurationTime();
    }

    public static void setsForbidDurationTime(long sForbidDurationTime) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setForbidDurationTime(sForbidDurationTime);
    }

    // 可玩时长
    public static long getsPlayDuration() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getPlayDuration();
    }

    public static void setsPlayDuration(long sPlayDuration) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setPlayDuration(sPlayDuration);
    }

    // 当天游戏时长
    public static long getsTotalPlayTime() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getTotalPlayTime();
    }

    public static void setsTotalPlayTime(long sTotalPlayTime) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setTotalPlayTime(sTotalPlayTime);
    }

    public static String getsToken() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getToken();
    }

    public static void setsToken(String sToken) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setToken(sToken);
    }

    public static int getsAge() {

        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getAge();
    }

    public static void setsAge(int sAge) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setAge(sAge);
    }

    public static int getIsFirstUpload() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getIsFirstUpload();
    }

    public static void setIsFirstUpload(int sIsFirstUpload) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setIsFirstUpload(sIsFirstUpload);
    }

    public static boolean issBanPlay() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().isBanPlay();
    }

    public static void setsBanPlay(boolean sBanPlay) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setBanPlay(sBanPlay);
    }

    /**
     * Set by playTimeTask and never cleared, so only one timer chain runs.
     */
    private static boolean hasStartTask = false;

    public static void setsBanAlertPlay(boolean sBanAlertPlay) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setBanAlertPlay(sBanAlertPlay);
    }

    public static boolean getBanAlertPlay() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getBanAlertPlay();
    }

    public static boolean issHadRule() {
        // Guard for requestPlayTimeRule, set before each request and cleared on failure or by
        // startInd.
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().isHadRule();
    }

    public static void setsHadRule(boolean sHadRule) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setHadRule(sHadRule);
    }

    public static boolean issNeedLimit() {
        // Read by checkAIndLimit on each tick to decide whether the limit page must be reopened.
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().isNeedLimit();
    }

    public static void setsNeedLimit(boolean sNeedLimit) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setNeedLimit(sNeedLimit);
    }

    public static int getForbidStartBackupHour() {
        // Backup hour and duration in minutes that form the time window for
        // forceCallHealthPlayDialog.
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getForbidStartBackupHour();
    }

    public static void setForbidStartBackupHour(int forbidStartHour) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setForbidStartBackupHour(forbidStartHour);
    }

    public static int getForbidDurationBackupMinute() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getForbidDurationBackupMinute();
    }

    public static void setForbidDurationBackupHourMinute(int forbidDurationMinute) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setForbidDurationBackupHourMinute(forbidDurationMinute);
    }

    public static boolean isIndulgence(int age) {
        // Any age below 18 counts, including the negative ages that callHealthPlayDialog sends on
        // to real-name handling.
        return age < MINOR_AGE_18;
    }

}
