/*
 * Follows an idle-time game update and mirrors its progress on a floating progress buoy.
 * updateBuoyProcess turns each progress report into a buoy update and a result string, and
 * notifyError removes the buoy and stops keep-alive. Both report through sentHangupResult, which
 * stores the result as latestResult and passes it to the registered handler. hasInit fetches the
 * buoy and keep-alive services lazily, so progress reports that arrive before both exist are
 * dropped.
 */
package com.nearme.gamecenter.sdk.operation.hangup;

import android.text.TextUtils;

import com.belraren.ServiceLocator;
import com.nearme.game.sdk.common.model.biz.HangupResAdditionInfo;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.hangup.BuoyState;
import com.nearme.gamecenter.sdk.framework.hangup.HangupBuoyInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResult;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResultHandler;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveInterface;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

/**
 * 挂机更新管理：保存最近一次结果并回调给处理者，按进度驱动进度浮标
 */
public class HangupBuoyManager implements HangupManagerInterface {
    private static final String TAG = "HangupBuoyManager";

    private HangupResultHandler resultHandler;
    /**
     * Only ever replaced by a new result, so getLatestResult never returns null.
     */
    private HangupResult latestResult = new HangupResult("", "");
    private HangupBuoyInterface buoy;
    private KeepGameAliveInterface keepAlive;
    private String currentGamePkg;

    @Override
    public void setHangupResultHandler(HangupResultHandler handler) {
        resultHandler = handler;
    }

    @Override
    public HangupResult getLatestResult() {
        return latestResult;
    }

    @Override
    public boolean hasInit() {
        // A missing service is looked up again on every call, so one registered later is still
        // found; the result is true only when both are present.
        if (buoy == null) {
            buoy = ServiceLocator.getService(HangupBuoyInterface.class);
        }
        if (keepAlive == null) {
            keepAlive = ServiceLocator.getService(KeepGameAliveInterface.class);
        }
        return buoy != null && keepAlive != null;
    }

    @Override
    public void updateBuoyProcess(HangupResAdditionInfo additionInfo, String gamePackageName) {
        if (additionInfo == null || !hasInit()) {
            return;
        }
        currentGamePkg = gamePackageName;
        // An empty last package lets the report through. A different non-empty one ends it with a
        // failure result and leaves the buoy untouched.
        String lastPkg = keepAlive.getLastKeepAlivePackage();
        // 保活的游戏已切换
        if (!TextUtils.isEmpty(lastPkg) && !TextUtils.equals(lastPkg, gamePackageName)) {
            sentHangupResult("RESULT_FAILED_CHANGE_KEEP_ALIVE_GAME", gamePackageName);
            return;
        }
        int progress = additionInfo.getProgress();
        GameLogger.logDebug(TAG, "updateBuoyProcess game=" + gamePackageName + " progress=" + progress);
        // Progress of 100 or more finishes the update: the buoy is removed, keep-alive for this
        // game stops and success is sent. A report of 99 goes on to the buoy update below.
        if (progress >= 100) {
            buoy.removeProgressBuoy(true);
            keepAlive.setStopKeepAlive(gamePackageName);
            sentHangupResult("RESULT_UPDATE_SUCCESS", gamePackageName);
            return;
        }
        BuoyState state = buoy.getProgressBuoyState();
        // The buoy is created only when it has no state or a state value at or below IDLE, so
        // later reports just move the existing bar.
        if (state == null || state.getState() <= BuoyState.IDLE.getState()) {
            buoy.showProgressBuoy(SdkUtil.getApplicationContext(), null);
        }
        buoy.updateProgress(progress);
        sentHangupResult("RESULT_KEEP_ALIVE_UPDATING", gamePackageName);
    }

    @Override
    public void notifyError(String errorMessage) {
        GameLogger.logDebug(TAG, "notifyError " + errorMessage);
        if (buoy != null) {
            buoy.removeProgressBuoy(false);
        }
        if (keepAlive != null && currentGamePkg != null) {
            keepAlive.setStopKeepAlive(currentGamePkg);
        }
        sentHangupResult("RESULT_FAILED_TIME_OUT", currentGamePkg);
    }

    @Override
    public void sentHangupResult(String result, String gamePackageName) {
        if (gamePackageName != null) {
            currentGamePkg = gamePackageName;
        }
        latestResult = new HangupResult(result, gamePackageName);
        if (resultHandler != null) {
            resultHandler.handle(latestResult);
        }
    }
}
