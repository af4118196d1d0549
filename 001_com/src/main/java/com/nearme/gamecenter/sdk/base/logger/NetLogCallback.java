/*
 * Maps each NetLog.Callback level one to one onto GameLogger: d to debug, i to info, w to warn and
 * e to error. Tag and message pass through unchanged.
 */
package com.nearme.gamecenter.sdk.base.logger;

import com.syterex.network.core.NetLog;

/**
 * Sends the network library's log lines to GameLogger.
 */
public class NetLogCallback implements NetLog.Callback {
    @Override
    public void d(String tag, String msg) {
        GameLogger.logDebug(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        GameLogger.logInfo(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        GameLogger.logWarn(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        GameLogger.logError(tag, msg);
    }
}
