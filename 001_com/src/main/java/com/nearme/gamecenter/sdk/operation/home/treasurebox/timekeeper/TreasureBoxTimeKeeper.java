/*
 * Adds play time toward the next pending total-time task and the next pending daily task of a
 * treasure box response, and marks a task as reached once its minutes are met. A caller sets the
 * response first, then takes the listener from getTimeListener. That call refreshes both tasks
 * every time, and on the first call only runs an immediate check with zero elapsed time. Each tick
 * checks login, adds the elapsed time in the background through TimeKeeperHelper, and clears a
 * task whose goal is met, posting the red dot back to the main thread.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.executor.BackgroundExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.task.TreasureBoxTaskHelper;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;

/**
 * 宝箱计时助手，跟踪下一个累计计时任务和今日计时任务，并累加游戏时长
 */
public class TreasureBoxTimeKeeper {
    // 返回的宝箱信息
    private static TreasureBoxResp taskReceiveResp;
    // 当前的累计计时任务
    private static TreasureBoxTask currentTask;
    // 当前的今日累计计时任务
    private static TreasureBoxTask currentDayTask;
    private static TimeKeeperManager.TimeListener timeListener;

    public static void setTaskReceiveResp(TreasureBoxResp taskReceiveResp) {
        TreasureBoxTimeKeeper.taskReceiveResp = taskReceiveResp;
    }

    public static TreasureBoxResp getTaskReceiveResp() {
        return taskReceiveResp;
    }

    public static TreasureBoxTask getCurrentTask() {
        return currentTask;
    }

    public static void refreshTasks() {
        // Search type 1 fills the total-time task and type 2 the daily one; either is null when
        // nothing is pending.
        currentTask = new TreasureBoxTaskHelper().findPendingTask(taskReceiveResp, 1);
        currentDayTask = new TreasureBoxTaskHelper().findPendingTask(taskReceiveResp, 2);
        if (currentTask != null) {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "下个目标累计计时任务时长：" + currentTask.getTaskContent() + "分钟，累计计时任务开始");
        } else {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "没有下一个目标累计计时任务，可能是所有累计计时任务已完成或者有未领取奖励的任务");
        }
        if (currentDayTask != null) {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "下个目标今日计时任务时长：" + currentDayTask.getTaskContent() + "分钟，今日计时任务开始");
        } else {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "没有下一个目标今日计时任务，可能是所有今日计时任务已完成或者有未领取奖励的任务");
        }
    }

    public static TimeKeeperManager.TimeListener getTimeListener() {
        refreshTasks();
        if (timeListener != null) {
            return timeListener;
        }
        // The zero-time check runs only when the listener is first created, so a goal that is
        // already met is recorded at once rather than on the first tick.
        checkTasks(0L);
        timeListener = (TimeKeeperManager.TimeListener) TreasureBoxTimeKeeper::onTimeTick;
        return timeListener;
    }

    private static void onTimeTick(long timeInMills) {
        if (taskReceiveResp == null) {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "mTaskReceiveResp为空，停止监听计时任务");
            return;
        }
        // Login is checked here and again in checkTasks; the first-call path from getTimeListener
        // relies on the second check alone.
        AccountInterface iAccountService = ServiceLocator.get(AccountInterface.class);
        if (iAccountService == null || iAccountService.getGameLoginInfo() == null) {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "未登录停止计时");
            return;
        }
        checkTasks(timeInMills);
    }

    private static void checkTasks(long timeInMills) {
        AccountInterface iAccountService = ServiceLocator.get(AccountInterface.class);
        if (iAccountService == null || iAccountService.getGameLoginInfo() == null) {
            GameLogger.logDebug("TreasureBoxTimeKeeper", "checkTask未登录停止计时");
            return;
        }
        // Storage reads and writes run on the background executor, off the thread that delivered
        // the tick.
        BackgroundExecutor.INSTANCE.execute(() -> accumulateTime(iAccountService, timeInMills));
    }

    private static void accumulateTime(AccountInterface iAccountService, long timeInMills) {
        String uid = iAccountService.getGameLoginInfo().getUid();
        // taskReceiveResp must be set before this runs, since its activity id keys every read and
        // write below.
        int actId = taskReceiveResp.getActId();
        if (currentTask != null) {
            long addUpTaskTime = TimeKeeperHelper.getAddUpPlayTime(uid, actId) + timeInMills;
            // 目标时间
            long targetAddUpTaskTime = currentTask.getTaskContent() * 60 * 1000L;
            GameLogger.logDebug("TreasureBoxTimeKeeper", "当前累计游戏时间 = " + addUpTaskTime + " 目标游戏时间 = " + targetAddUpTaskTime);
            // Time is saved while the new total is at most 30 s past the target. With target
            // 600000, stored 590000 and a 30000 tick, 620000 is within 630000, so the tick is
            // saved.
            if (currentTask != null && taskReceiveResp != null && targetAddUpTaskTime + 30000L >= addUpTaskTime) {
                TimeKeeperHelper.saveAddUpPlayTime(uid, taskReceiveResp.getActId(), timeInMills);
            }
            // Once the target is reached, the task is recorded and cleared, so later ticks skip
            // this block until refreshTasks picks a task again.
            boolean continueMonitor = isTaskIncomplete(uid, addUpTaskTime, currentTask);
            if (!continueMonitor) {
                GameLogger.logDebug("TreasureBoxTimeKeeper", "当前累计游戏时间已满足任务要求，累计计时停止");
                currentTask = null;
            }
        }

        if (currentDayTask != null) {
            long curDayTaskTime = TimeKeeperHelper.getCurDayPlayTime(uid, actId) + timeInMills;
            // 目标时间
            long targetCurDayTaskTime = currentDayTask.getTaskContent() * 60 * 1000L;
            GameLogger.logDebug("TreasureBoxTimeKeeper", "当前今日游戏时间 = " + curDayTaskTime + " 目标游戏时间 = " + targetCurDayTaskTime);
            // Unlike the total, the daily sum must not pass the target. With target 600000, stored
            // 590000 and a 30000 tick, 620000 is not saved, but the check below still records the
            // task.
            if (currentDayTask != null && taskReceiveResp != null && targetCurDayTaskTime >= curDayTaskTime) {
                TimeKeeperHelper.saveCurDayPlayTime(uid, taskReceiveResp.getActId(), timeInMills);
            }
            boolean curDayMonitor = isTaskIncomplete(uid, curDayTaskTime, currentDayTask);
            if (!curDayMonitor) {
                GameLogger.logDebug("TreasureBoxTimeKeeper", "当前今日游戏时间已满足任务要求，今日计时停止");
                currentDayTask = null;
            }
        }
    }

    /**
     * 判断任务是否尚未达到目标时长
     * @return true: 未达到目标时长, false: 已达到目标时长并已记录，需要停止计时
     */
    public static boolean isTaskIncomplete(String uid, long timeTaskTime, TreasureBoxTask task) {
        // 目标时间
        if (task != null && task.getTaskContent() * 60 * 1000L <= timeTaskTime) {
            // 记录达成目标
            TimeKeeperHelper.saveWaitReceiveRecord(uid, taskReceiveResp.getActId(), task.getTaskId());
            // 展示红点
            new MainThreadHandler().post(() -> showRedPoint(task));
            // Returning false tells accumulateTime to clear the task. The red dot is posted
            // through a main-thread handler because accumulateTime runs on the background
            // executor.
            return false;
        }
        return true;
    }

    /**
     * 展示红点(主线程调用)
     */
    private static void showRedPoint(TreasureBoxTask task) {
        // Passes the task's minute value, the same taskContent that set the target.
        RedDotManager.getInstance().showTreasureBoxRedDot(task.getTaskContent());
    }

}
