/*
 * Reconciles a TreasureBoxResp's tasks with the play time recorded locally through
 * TimeKeeperHelper. Task content is in minutes and is turned into milliseconds with *60*1000
 * before every comparison. Type 2 tasks pair with the current-day time and type 1 with the
 * accumulated time. Award status -1 means unclaimed, 0 waiting to be claimed and 1 claimed.
 * checkAndClaimAwards first raises local times with correctPlayTime, then promotes finished tasks
 * to 0 and passes the result to TreasureBoxTimeKeeper. findPendingTask picks the next task to
 * count toward.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.task;

import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperHelper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxTimeKeeper;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;

import java.util.List;

/**
 * 任务处理工具类
 */
public class TreasureBoxTaskHelper {

    /**
     * 检查任务，完成则设置为待领取
     *
     * @param treasureBoxResp 宝盒活动后台
     * @return 宝盒活动后台
     */
    public TreasureBoxResp checkAndClaimAwards(TreasureBoxResp treasureBoxResp) {
        // Runs first, so the getPlayTime calls below read the raised local totals.
        correctPlayTime(treasureBoxResp);
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        // Without a logged-in account, no status changes, but the timekeeper below still gets the
        // response.
        if (accountInterface != null && accountInterface.getGameLoginInfo() != null) {
            for (List<TreasureBoxTask> treasureBoxTasks : treasureBoxResp.getTreasureBoxTasks()) {
                for (TreasureBoxTask treasureBoxTask : treasureBoxTasks) {
                    // Tasks of any other type are left untouched.
                    if (treasureBoxTask.getTaskType() == 2 || treasureBoxTask.getTaskType() == 1) {
                        if (treasureBoxTask.getAward() == null) {
                            continue;
                        }
                        // 一次只允许领取一个宝盒 所以如果任务中有没有领取的宝盒 下个宝盒不管是不是达成任务 都不领取
                        if (treasureBoxTask.getAward().getAwardStatus() == 0) {
                            // break leaves only the current inner list, and the following lists
                            // are still scanned.
                            break;
                        }

                            String uid = accountInterface.getGameLoginInfo().getUid();
                            int actId = treasureBoxResp.getActId();
                            //单位为毫秒
                            long playTime = TimeKeeperHelper.getPlayTime(uid, actId, treasureBoxTask.getTaskType());
                            // 没有领取 && 完成
                        if (treasureBoxTask.getAward() != null &&
                                treasureBoxTask.getAward().getAwardStatus() == -1 &&
                                treasureBoxTask.getTaskContent() * 60 * 1000L <= playTime) {
                            //这个任务还是没有领取，但是它完成了，所以设置为待领取
                            treasureBoxTask.getAward().setAwardStatus(0);
                            // Example: a 30-minute task gives 1,800,000 ms. With 2,000,000 ms
                            // played and status -1, the status becomes 0.
                            GameLogger.logInfo("TreasureBoxDtoHelper", "宝箱待领取", treasureBoxTask);
                            // Passes the task's threshold, 1,800,000 ms in the example, to the
                            // store that matches its type.
                            if (treasureBoxTask.getTaskType() == 2) {
                                TimeKeeperHelper.coverCurDayPlayTime(uid, treasureBoxResp.getActId(),
                                        treasureBoxTask.getTaskContent() * 60 * 1000L);
                            } else {
                                TimeKeeperHelper.coverAddUpPlayTime(uid, treasureBoxResp.getActId(),
                                        treasureBoxTask.getTaskContent() * 60 * 1000L);
                            }
                            // At most one task per inner list is promoted on each call.
                            break;
                            //多次领取部分
                        } else if (treasureBoxTask.getAward() != null && treasureBoxTask.getAward().getAwardStatus() == 1) {
                            // Claimed tasks do not stop the scan. Their wait-to-receive record is
                            // deleted on TaskExecutor, off the calling thread.
                            TaskExecutor.INSTANCE.execute(() -> claimTask(uid, treasureBoxResp, treasureBoxTask));
                        }
                    }
                }
            }
        }

        //更新计时器
        TreasureBoxTimeKeeper.setTaskReceiveResp(treasureBoxResp);
        // The timekeeper receives the response after the status changes above. This also happens
        // when no account is logged in.
        TreasureBoxTimeKeeper.refreshTasks();
        return treasureBoxResp;
    }

    /**
     * 多次领取的领取方式
     */
    private static void claimTask(String uid, TreasureBoxResp awardResp, TreasureBoxTask treasureBoxTask) {
        // Errors are logged rather than thrown on the executor thread.
        try {
            TimeKeeperHelper.deleteWaitReceiveRecord(uid, awardResp.getActId(), treasureBoxTask.getTaskId());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }


    /**
     * 校正本地线上时长，以本地记录的和线上给的最大的为准
     *
     * @param treasureBoxResp 宝盒活动后台
     */
    public void correctPlayTime(TreasureBoxResp treasureBoxResp) {
        // For claimed (status 1) tasks, takes the largest threshold of each type and raises the
        // local time to it. The local time is never lowered.
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface == null || accountInterface.getGameLoginInfo() == null) {
            return;
        }
        String uid = accountInterface.getGameLoginInfo().getUid();
        int actId = treasureBoxResp.getActId();
        // Example: claimed type-2 tasks of 10 and 30 minutes give 1,800,000. A local 1,200,000 is
        // raised to that value, and a local 2,000,000 is kept.
        long curDayPlayTime = 0; //毫秒
        long addUpPlayTime = 0;
        for (List<TreasureBoxTask> treasureBoxTasks : treasureBoxResp.getTreasureBoxTasks()) {
            for (TreasureBoxTask treasureBoxTask : treasureBoxTasks) {
                //已领取
                if (treasureBoxTask.getAward() == null) {
                    continue;
                }
                if (treasureBoxTask.getAward().getAwardStatus() != 1) {
                    continue;
                }
                long taskContent = treasureBoxTask.getTaskContent() * 60 * 1000L;
                if (treasureBoxTask.getTaskType() == 2 && curDayPlayTime < taskContent) {
                    curDayPlayTime = taskContent;
                }
                if (treasureBoxTask.getTaskType() == 1 && addUpPlayTime < taskContent) {
                    addUpPlayTime = taskContent;
                }
            }
        }
        long curDayPlayTimeLocal = TimeKeeperHelper.getCurDayPlayTime(uid, actId);
        if (curDayPlayTime > curDayPlayTimeLocal) {
            TimeKeeperHelper.coverCurDayPlayTime(uid, actId, curDayPlayTime);
        }
        long addUpPlayTimeLocal = TimeKeeperHelper.getAddUpPlayTime(uid, actId);
        if (addUpPlayTime > addUpPlayTimeLocal) {
            TimeKeeperHelper.coverAddUpPlayTime(uid, actId, addUpPlayTime);
        }
        GameLogger.logDebug("TreasureBoxDtoHelper", "时长校正：" +
                "playTimeLocal" + curDayPlayTimeLocal + " playTime = " + curDayPlayTime +
                " addUpPlayTimeLocal = " + addUpPlayTimeLocal + " addUpPlayTime = " + addUpPlayTime);
    }


    /**
     * 获取指定类型的待完成任务，如果指定类型有任务待领取，则返回空，即需要领取后才能做新任务
     *
     * @param treasureBoxResp 宝箱任务
     * @param taskType        指定任务类型
     * @return 指定类型的待完成任务
     */
    public TreasureBoxTask findPendingTask(TreasureBoxResp treasureBoxResp, int taskType) {
        // Scans every inner list for tasks of the given type, returning the shortest one that is
        // neither claimed nor already reached by local time.
        TreasureBoxTask pendingTask = null;
        for (List<TreasureBoxTask> treasureBoxTasks : treasureBoxResp.getTreasureBoxTasks()) {
            for (TreasureBoxTask treasureBoxTask : treasureBoxTasks) {
                if (treasureBoxTask.getTaskType() == taskType) {
                    //单位为毫秒
                    AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                    // Without an account, playTime stays 0 and no wait record is seen, so only the
                    // claimed and duration checks apply.
                    long playTime = 0;
                    boolean waitReceiveRecorded = false;
                    if (accountInterface != null && accountInterface.getGameLoginInfo() != null) {
                        String uid = accountInterface.getGameLoginInfo().getUid();
                        int actId = treasureBoxResp.getActId();
                        playTime = TimeKeeperHelper.getPlayTime(uid, actId, treasureBoxTask.getTaskType());
                        waitReceiveRecorded = TimeKeeperHelper.isWaitReceiveRecorded(uid, actId, treasureBoxTask.getTaskId());
                        // A recorded wait also stores the task's threshold as the local time for
                        // its type before returning.
                        if (waitReceiveRecorded) {
                            if (treasureBoxTask.getTaskType() == 1) {
                                TimeKeeperHelper.coverAddUpPlayTime(uid, actId,
                                        treasureBoxTask.getTaskContent() * 60 * 1000L);

                            } else if (treasureBoxTask.getTaskType() == 2) {
                                TimeKeeperHelper.coverCurDayPlayTime(uid, actId,
                                        treasureBoxTask.getTaskContent() * 60 * 1000L);
                            }
                        }
                    }
                    // One recorded wait ends the whole search with null, including lists not yet
                    // scanned.
                    if (waitReceiveRecorded) {
                        // 只要有本地记录的任务，就代表该类型任务要领取后才能进行新任务
                        GameLogger.logDebug("TreasureBoxDtoHelper", "有一个任务待领取"
                                + treasureBoxTask.getTaskName() + treasureBoxTask.getTaskId());
                        pendingTask = null;
                        return pendingTask;
                    }

                    // 已领取的不要
                    if (treasureBoxTask.getAward() != null &&
                            treasureBoxTask.getAward().getAwardStatus() == 1) {
                        GameLogger.logDebug("TreasureBoxDtoHelper", treasureBoxTask.getTaskName() + "已被领取");
                        continue;
                    }
                    // 已完成的也不要
                    if (treasureBoxTask.getTaskContent() * 60 * 1000L <= playTime) {
                        GameLogger.logDebug("TreasureBoxDtoHelper", "本地时长大过" + treasureBoxTask.getTaskName() + "的时长");
                        continue;
                    }

                    // 选取时间最短的任务
                    if (pendingTask == null || pendingTask.getTaskContent() > treasureBoxTask.getTaskContent()) {
                        pendingTask = treasureBoxTask;
                    }
                }
            }
        }
        // Null when no task of the type is left to do.
        return pendingTask;
    }
}
