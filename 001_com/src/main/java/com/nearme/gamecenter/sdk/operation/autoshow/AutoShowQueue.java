package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The dialog order comes from AutoShowFactory. The current index, cached index and waiting flag
 * are stored in the current game's login info bean, so a newly built queue continues from the
 * indices the previous queue left.
 */
public class AutoShowQueue {
    private static boolean sQueueFlag = false;
    public List<BaseAutoShowDialog> dialogs = new ArrayList<>();

    /**
     * @param isLoginSuccess 是否已登录成功
     */
    public AutoShowQueue(@Nonnull Context context, boolean isLoginSuccess) {
        SdkLogger.log("AutoShowQueue", "create AutoShowQueue,loginSuccess:" + isLoginSuccess);
        dialogs.addAll(AutoShowFactory.create(context, isLoginSuccess, this));
    }

    public AutoShowQueue(@Nonnull Context context) {
        this(context, true);
    }

    /**
     * Matches the exact runtime class, so subclasses do not match. Only the first match is shown,
     * and the indices are left unchanged.
     */
    public void triggerDialog(Class className) {
        for (BaseAutoShowDialog dialog: dialogs){
            if (dialog.getClass() == className){
                dialog.setShowed(false);
                dialog.show();
                break;
            }
        }
    }

    /**
     * synchronized locks only this instance, while the indices it uses are shared through the
     * bean.
     */
    public synchronized void start() {
        int cachePosition = getCachedIndex();
        // A cached index of 1..size-1 means a pass is in progress. The queue is then only marked
        // waiting, and next() restarts it after trying the last dialog. Example: with 3 dialogs,
        // showing index 1 leaves cached index 2, so start waits. While index 2 is up, the cached
        // index is 3, so start restarts from 0.
        if (cachePosition > 0 && cachePosition < dialogs.size()) { // 从缓存位，等待最后一个弹窗
            setWaiting(true);
            GameLogger.logDebug("AutoShowQueue", "start() wait = " + isWaiting());
            return;
        }
        GameLogger.logDebug("AutoShowQueue", "start isChecked = false");
        EndEmptyShower.setOverlayPermission(false);
        setCurrentIndex(0);
        setCachedIndex(0);
        this.next();
    }

    public synchronized void next() {
        boolean isLastPosition;
        int currentPosition;
        // Tries dialogs in order until one shows or the list runs out. A dialog that returns false
        // is skipped within the same call.
        while (true) {
            currentPosition = getCurrentIndex();
            int cachePosition = currentPosition + 1;
            this.setCachedIndex(cachePosition);

            // The index is reset only by start, so calling past the end keeps hitting this branch
            // and stays at the end.
            isLastPosition = currentPosition >= dialogs.size();
            SdkLogger.log("AutoShowQueue", "next::mCachePosition=" + getCachedIndex() + ",isLastPosition=" + isLastPosition);
            if (isLastPosition) {
                SdkLogger.log("AutoShowQueue", "---isChecked = true");
                EndEmptyShower.setOverlayPermission(true);
                break;
            }
            BaseAutoShowDialog target = dialogs.get(currentPosition);
            boolean showDialogResult = target.show();
            SdkLogger.log("AutoShowQueue", "--- showDialogResult=" + showDialogResult);
            if (showDialogResult) { // 本次有弹框
                break;
            } else { // 本次无弹框,继续缓存位的弹窗
                this.setCurrentIndex(cachePosition);
                isLastPosition = getCurrentIndex() == dialogs.size();
                boolean hasWaitDialog = isWaiting();
                SdkLogger.log("AutoShowQueue", "--- isLastDialog=" + isLastPosition + ",hasWaitDialog=" + hasWaitDialog);
                // The nested start re-enters this monitor and runs a full pass from 0. The outer
                // call then returns and keeps the indices that pass left.
                if (isLastPosition && hasWaitDialog) { // 最后的弹窗也尝试过后仍有等待时,从0再次尝试一遍
                    setWaiting(false);
                    start();
                    return;
                }
            }
        }
        // Example: with 3 dialogs, showing index 1 stores a current index of 2. The next call
        // therefore resumes at index 2.
        this.setCurrentIndex(currentPosition + 1);
    }

    /** Drops the dialogs still waiting and moves on: next() finds the queue at its end. */
    public synchronized void clear() {
        dialogs.clear();
        next();
    }

    public int getCurrentIndex() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().getCurrentIndex();
    }

    public void setCurrentIndex(int currentIndex) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setCurrentIndex(currentIndex);
    }

    public int getCachedIndex() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().getCachedIndex();
    }

    public void setCachedIndex(int cachePosition) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setCachedIndex(cachePosition);
    }

    public boolean isWaiting() {
        boolean isWait = GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().isWaiting();
        GameLogger.logDebug("AutoShowQueue", "isWait = " + isWait);
        return isWait;
    }

    public void setWaiting(boolean hasWaitDialog) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setWaiting(hasWaitDialog);
    }


    public static void setQueueFlag(boolean queueFlag) {
        sQueueFlag = queueFlag;
    }

    public static boolean getQueueFlag() {
        return sQueueFlag;
    }
}
