package com.nearme.gamecenter.sdk.operation.verify.dialog;

/**
 * The verification-method dialog that is on screen, or null when none is.
 */
public final class RealNameAuthenticationDialogHolder {

    private static RealNameAuthenticationDialog sDialog;

    private RealNameAuthenticationDialogHolder() {
    }

    public static RealNameAuthenticationDialog getInstance() {
        return sDialog;
    }

    static void set(RealNameAuthenticationDialog dialog) {
        sDialog = dialog;
    }

    static void clear(RealNameAuthenticationDialog dialog) {
        if (sDialog == dialog) {
            sDialog = null;
        }
    }
}
