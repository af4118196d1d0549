/*
 * Turns a url into an ACTION_VIEW intent that carries the source package and app id, then reports
 * through the callback: onSuccess with code 0 and the url, or onFailure with a negative code. The
 * checks run in order: input first, then whether any activity resolves the intent, then the launch
 * itself. The first failure ends the call. A null callback only skips the report, and the debug
 * log is still written.
 */
package com.nearme.gamecenter.sdk.framework.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.quickgame.QgJumpCallback;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;

/**
 * Opens a recommended quick game: its address goes to whatever app on the device handles it, with
 * the package and app id of the game it was opened from. The callback, when given, hears whether an
 * app took it.
 */
public final class QuickGameLauncher {

    private static final String TAG = "QuickGameLauncher";

    private static final String EXTRA_SOURCE_PKG = "source_pkg";
    private static final String EXTRA_SOURCE_APP_ID = "source_app_id";

    /**
     * Each step has its own failure code. An empty url gives -1, an intent no activity resolves
     * gives -2, and a launch that ActivityLauncher reports as failed gives -3.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_BAD_PARAMS = -1;
    private static final int CODE_NO_HANDLER = -2;
    private static final int CODE_LAUNCH_FAILED = -3;

    private QuickGameLauncher() {
    }

    public static void launch(Context context, String url, String sourcePkgName, String sourceAppId,
                              QgJumpCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            fail(callback, CODE_BAD_PARAMS, "missing context or url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_SOURCE_PKG, sourcePkgName);
        intent.putExtra(EXTRA_SOURCE_APP_ID, sourceAppId);
        // This runs before launching, so an unhandled url gets code -2 and never reaches
        // ActivityLauncher.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            fail(callback, CODE_NO_HANDLER, "no app handles " + url);
            return;
        }
        if (ActivityLauncher.launch(context, intent)) {
            GameLogger.logDebug(TAG, "launched " + url + " from " + sourcePkgName);
            if (callback != null) {
                callback.onSuccess(CODE_SUCCESS, url);
            }
        } else {
            fail(callback, CODE_LAUNCH_FAILED, "launch failed: " + url);
        }
    }

    private static void fail(QgJumpCallback callback, int code, String msg) {
        GameLogger.logDebug(TAG, msg);
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
