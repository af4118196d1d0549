package com.nearme.gamecenter.sdk.base.c;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

/**
 * Short name of the debug log call: b(tag, msg, args) logs at debug level.
 */
public final class a_2 {

    private a_2() {
    }

    public static void b(String tag, String msg, Object... args) {
        GameLogger.logDebug(tag, msg, args);
    }
}
