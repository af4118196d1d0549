/*
 * Exposes isDebug to WebView JavaScript through @JavascriptInterface; it logs each call and
 * returns true whenever Constants.ENV is non-zero.
 */
package com.nearme.gamecenter.sdk.framework.risk;

import android.webkit.JavascriptInterface;

import com.nearme.game.sdk.common.config.Constants;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class RiskJSInterface {
    @JavascriptInterface
    public boolean isDebug(){
        final String TAG = "RiskJSInterface";
        GameLogger.logInfo(TAG, new Object[]{"isDebug()"});
        return Constants.ENV != 0;
    }
}
