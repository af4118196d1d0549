package com.nearme.gamecenter.sdk.framework.hangup;

import com.nearme.game.sdk.common.model.biz.HangupResAdditionInfo;

/**
 * Drives a hangup (keep-alive) update: keeps the latest result, sends each new one to the
 * registered handler and moves the progress buoy.
 */
public interface HangupManagerInterface {
    void setHangupResultHandler(HangupResultHandler handler);

    HangupResult getLatestResult();

    boolean hasInit();

    void updateBuoyProcess(HangupResAdditionInfo additionInfo, String gamePackageName);

    void notifyError(String errorMessage);

    void sentHangupResult(String result, String gamePackageName);
}
