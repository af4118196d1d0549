/*
 * Tracks the trial play time of a guest user and sends them to real-name verification once the
 * allowance runs out. start applies server settings for clock, upload interval and allowance,
 * shows the verify page in mode 1, and makes the first upload. A first upload that succeeds starts
 * playTimeTask. playTimeTask adds 10 000 ms to a counter in SharedPrefsHelper every 10 s while the
 * app is in the foreground, and uploads again once the counter passes sUploadTime. Each response
 * carries the server's used minutes; checkPlayTime adds the local counter to them, and when the
 * allowance is reached sIsEnd is set and every task on the shared executor is removed. All state
 * lives in static fields shared by the static and interface methods.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IVisitorAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.AIndPresenter;
import com.nearme.gamecenter.sdk.operation.handler.SharedTaskHolder;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeMsg;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeTimeResp;

public class AIndVisitorManager implements IVisitorAIndManagerInterface {

    private static final String TAG = "AIndVisitorManager";

    /**
     * Key for the milliseconds counted locally since the last upload; it is read through
     * SharedPrefsHelper, not held in memory.
     */
    public static final String INCRE_VISITOR_GAME_TIME = "aind_incre_visitor_game_time";

    public static final int IS_FIRST_UPLOAD = 1;// 是第一次游戏时上传数据
    public static final int NOT_FIRST_UPLOAD = 0;// 不是第一次游戏时上传数据
    /**
     * Set to NOT_FIRST_UPLOAD by every uploadPlayTime call, and set back to IS_FIRST_UPLOAD by
     * start and by the interface upload.
     */
    private static int mIsFirstUpload = IS_FIRST_UPLOAD;

    // 上报时间间隔，默认为5分钟
    public static int sUploadTime = 1000 * 60 * 5;
    // 游戏试玩时间默认为1个小时，单位毫秒
    public static int sVisitorModeTime = 1000 * 60 * 60;

    /**
     * Visitor-mode id of the latest upload, kept so the no-argument interface upload can resend
     * for the same session.
     */
    private static long sVisitorMoeId;

    /**
     * Once true, playTimeTask returns without reposting. It is set when the allowance is used up,
     * by clearVisitorTime, and by the setter.
     */
    public static boolean sIsEnd;

    public static void setIsFirstUpload(int isFirstUpload) {
        mIsFirstUpload = isFirstUpload;
    }

    /**
     * 开始游客试玩，上报首次游戏时间
     *
     * @param context            上下文
     * @param data               试玩模式信息
     * @param handler            验证回调
     * @param realNameVerifyDone 上报完成回调
     */
    public static void start(final Context context,
                             VisitorModeMsg data, VerifyHandler handler, ResultCallback<String, String> realNameVerifyDone) {
        // Zero or negative values keep the current settings. Positive minutes become ms, for
        // example an upload time of 3 gives 180 000.
        if (data.getServerTime() > 0) {
            SystemTimeUtil.syncServerTime(data.getServerTime());
        }
        if (data.getUploadTime() > 0) {
            sUploadTime = data.getUploadTime() * 1000 * 60;
        }
        if (data.getVisitorModeTime() > 0) {
            sVisitorModeTime = data.getVisitorModeTime() * 1000 * 60;
        }
        if (handler == null) {
            handler = new VerifyHandler(context);
        }

        StatHelper.setLoggedIn(false);
        // Mode 1 here, for the start of the trial; showRealNameDialog uses mode 2 once the time is
        // used up.
        RealNameVerifyManager.getInstance().check2ShowVerifiedPage(context, handler, 1, false);
        mIsFirstUpload = IS_FIRST_UPLOAD;
        // Long.parseLong throws NumberFormatException for a non-numeric id, and that exception
        // reaches the caller before any upload.
        uploadPlayTime(context, IS_FIRST_UPLOAD, Long.parseLong(data.getVisitorModeId()), handler, realNameVerifyDone);

    }

    /**
     * 上传游客试玩时间，获取服务器返回的已玩时长
     *
     * @param context               上下文
     * @param isFirstUploadPlayTime 是否上传首次游戏时间
     * @param visitorModeId         试玩模式id
     * @param handler               校验返回处理器
     * @param callBack              回调接口
     */
    public static void uploadPlayTime(final Context context, final int isFirstUploadPlayTime, final long visitorModeId,
                                      final VerifyHandler handler, final ResultCallback<String, String> callBack) {

        GameLogger.logDebug("AIndVisitorManager", "uploadPlayTime：5分钟后上传游客时间::isFirstUpload = " + isFirstUploadPlayTime
                        + "::sIsEnd = " + sIsEnd);
        // Cleared before the request is sent, so uploads the timer triggers afterwards go out as
        // not-first.
        mIsFirstUpload = NOT_FIRST_UPLOAD;
        sVisitorMoeId = visitorModeId;

        AIndPresenter presenter = new AIndPresenter(context);
        presenter.uploadVisitorPlayTime(isFirstUploadPlayTime, visitorModeId, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResult((VisitorModeTimeResp)obj);
            }

            @Override
            public void onFailure(Object obj) {
                handleError((String)obj);
            }

            public void handleResult(VisitorModeTimeResp result) {
                StatHelper.reportWithProcess(context, "100152", "5221", null,
                        true, "", null, true, 5);
                // 更新上报时间间隔
                if (result.getUploadTime() > 0) {
                    sUploadTime = result.getUploadTime() * 1000 * 60;
                }
                String curTime = result.getCurrentPlayTime();
                // With a null handler, as from the interface upload, the used-time check is
                // skipped entirely.
                if (!TextUtils.isEmpty(curTime) && handler != null) {
                    try {
                        String playTime = ConvertUtil.convert(ConvertUtil.DEFAULT_KEY, curTime);

                        if (TextUtils.isDigitsOnly(playTime)) {
                            // Server minutes to ms, for example 45 becomes 2 700 000.
                            int curPlayTime = Integer.valueOf(playTime) * 1000 * 60;
                            GameLogger.logDebug("AIndVisitorManager", "uploadPlayTime:当前已用试玩时间：" + curPlayTime);

                            // 校验游戏时间
                            if (checkPlayTime(curPlayTime)) {
                                sIsEnd = true;
                                showRealNameDialog(context, handler);
                            }
                        }
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }
                // 通知上报完成
                if (callBack != null) {
                    // The callback gets onSuccess on both the result path and the error path, so
                    // the caller goes on whether or not the upload worked.
                    callBack.onSuccess(null);
                }
                // 进入开始计时
                if (isFirstUploadPlayTime == AIndVisitorManager.IS_FIRST_UPLOAD) {
                    // The timer chain is started only by an upload sent with the first-upload
                    // flag.
                    playTimeTask(context, visitorModeId, handler);
                }
            }

            public void handleError(String error) {
                // 通知上报完成
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /**
     * 游戏时间任务
     *
     * @param context  上下文
     * @param handler  校验返回处理器
     */
    public static void playTimeTask(final Context context, final long visitorModeId,
                                    final VerifyHandler handler) {

        SharedTaskHolder.getExecutor().postDelayed(new Runnable() {

            @Override
            public void run() {
                GameLogger.logDebug("AIndVisitorManager", "sIsEnd = " + sIsEnd);
                // Returning without reposting ends the chain while the app is in the background;
                // nothing here restarts it.
                if (!ActivityUtils.isForeground(context)) {
                    GameLogger.logDebugMessages("AIndVisitorManager", "应用转到后台，不计时");
                    return;
                }
                if (sIsEnd) {
                    return;
                }

                // Reposted before counting so the 10 s chain continues after this tick.
                SharedTaskHolder.getExecutor().postDelayed(this, 10000);
                int incrementTime = SharedPrefsHelper.getInstance().getInt(INCRE_VISITOR_GAME_TIME, 0);
                GameLogger.logDebug("AIndVisitorManager", "playTimeTask:上报时间间隔：" + sUploadTime);
                incrementTime += 10000;
                // With the default 300 000 ms, the counter equals 300 000 after the 30th tick,
                // which is not greater, so the upload fires on the 31st tick (310 000) and the
                // counter resets to 0.
                if (incrementTime > sUploadTime) {
                    incrementTime = 0;
                    SharedPrefsHelper.getInstance().putInt(INCRE_VISITOR_GAME_TIME, incrementTime);
                    uploadPlayTime(context, mIsFirstUpload, visitorModeId, handler, null);
                } else {
                    SharedPrefsHelper.getInstance().putInt(INCRE_VISITOR_GAME_TIME, incrementTime);
                }
            }
        }, 1000 * 10);
    }

    /**
     * 检查试玩时间是否已用完
     *
     * @param curPlayTime 服务器返回的已玩时间，单位毫秒
     */
    public static boolean checkPlayTime(int curPlayTime) {
        int incrementTime = SharedPrefsHelper.getInstance().getInt(
                INCRE_VISITOR_GAME_TIME, 0);
        // Example with defaults: 55 server minutes (3 300 000) plus a local 300 000 equals 3 600
        // 000, which meets sVisitorModeTime, so the result is true.
        int thisPlayTime = incrementTime + curPlayTime;
        if (thisPlayTime >= sVisitorModeTime) {
            return true;
        }
        return false;
    }

    /**
     * 试玩时间结束，显示实名认证对话框，不再参与计时
     */
    public static void showRealNameDialog(Context context, VerifyHandler handler) {
        // Passing null removes every pending runnable and message on the shared executor,
        // including ones posted by other classes, such as the alert countdown.
        SharedTaskHolder.getExecutor().removeCallbacksAndMessages(null);
        StatHelper.setLoggedIn(false);
        RealNameVerifyManager.getInstance().check2ShowVerifiedPage(context, handler, 2, true);
    }

    /**
     * 清除游戏时间
     */
    public static void clearVisitorTime() {
        sIsEnd = true;
        // 删除定时任务
        SharedTaskHolder.getExecutor().removeCallbacksAndMessages(null);
    }

    public static boolean issIsEnd() {
        return sIsEnd;
    }

    public static void setsIsEnd(boolean sisend) {
        sIsEnd = sisend;
    }

    @Override
    public void checkForeground(final Context context){
        Handler handler = new Handler(Looper.getMainLooper());
                // Checks 200 ms later on the main looper, and uploads only if the app has by then
                // left the foreground.
                handler.postDelayed(() -> {
                if (!ActivityUtils.isForeground(context)) {
                    GameLogger.logDebugMessages("AIndVisitorManager", "应用已转到后台");
                    uploadPlayTime(context);
                }
            }, 200);
    }

    @Override
    public void uploadPlayTime(Context context){
        // Sends only when the last upload was not a first one, with a null handler and callback,
        // then resets the flag so a repeat call does nothing until another upload runs.
        if(mIsFirstUpload != IS_FIRST_UPLOAD){
            uploadPlayTime(context,mIsFirstUpload,sVisitorMoeId,null,null);
            //上传完成，修改标志
            setIsFirstUpload(IS_FIRST_UPLOAD);
        }
    }
}
