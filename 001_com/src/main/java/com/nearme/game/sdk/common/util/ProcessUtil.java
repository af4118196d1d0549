/*
 * Ends the current process by sending the kill signal to its own pid from Process.myPid().
 */
package com.nearme.game.sdk.common.util;

import android.content.Context;
import android.os.Process;

/**
 * Ends the current process.
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    public static void killProcess(Context context) {
        Process.killProcess(Process.myPid());
    }
}
