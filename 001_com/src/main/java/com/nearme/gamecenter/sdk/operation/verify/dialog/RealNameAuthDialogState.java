package com.nearme.gamecenter.sdk.operation.verify.dialog;

import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;

/**
 * What the verification-method selection page needs from the request that opened it: the handler
 * to answer, how the verification was invoked (0 auto, 1 visitor advice, 2 visitor end, 3 game)
 * and whether the dialog shows at once.
 */
public class RealNameAuthDialogState {

    private final VerifyHandler handler;
    private final int invokeType;
    private final boolean showNow;

    public RealNameAuthDialogState(VerifyHandler handler, int invokeType, boolean showNow) {
        this.handler = handler;
        this.invokeType = invokeType;
        this.showNow = showNow;
    }

    public VerifyHandler getHandler() {
        return handler;
    }

    public VerifyHandler getVerifyHandler() {
        return handler;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public boolean isShowNow() {
        return showNow;
    }
}
