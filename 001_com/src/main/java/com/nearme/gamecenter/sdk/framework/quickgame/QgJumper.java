package com.nearme.gamecenter.sdk.framework.quickgame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.oppo.game.sdk.domain.dto.card.GameDto;

/**
 * Launches a quick game: its address is opened by whatever app on the device handles it, with the
 * caller's origin handed along. The callback hears whether an app took it.
 */
public final class QgJumper {

    private static final String TAG = "QgJumper";

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_BAD_PARAMS = -1;
    private static final int CODE_NO_HANDLER = -2;
    private static final int CODE_LAUNCH_FAILED = -3;

    static final String EXTRA_ORIGIN = "origin";

    private QgJumper() {
    }

    public static void launchQuickGame(Context context, String url, String origin, String secret,
                                       QgJumpCallback callback) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(origin) || TextUtils.isEmpty(secret)) {
            fail(callback, CODE_BAD_PARAMS, "missing context, url, origin or secret");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_ORIGIN, origin);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            fail(callback, CODE_NO_HANDLER, "no app handles " + url);
            return;
        }
        if (ActivityLauncher.launch(context, intent)) {
            GameLogger.logDebug(TAG, "launched " + url);
            if (callback != null) {
                callback.onSuccess(CODE_SUCCESS, url);
            }
        } else {
            fail(callback, CODE_LAUNCH_FAILED, "launch failed: " + url);
        }
    }

    /**
     * The same launch for a game shown on a card: which game, page, card, item and position it
     * was are logged with it.
     */
    public static void launchQuickGame(Context context, String url, String origin, String secret,
                                       GameDto gameDto, String pageId, String cardId, String expItemId,
                                       int position, QgJumpCallback callback) {
        GameLogger.logDebug(TAG, "launch from page " + pageId + " card " + cardId + " item " + expItemId
                + " position " + position + " game " + (gameDto == null ? null : gameDto.getPkgName()));
        launchQuickGame(context, url, origin, secret, callback);
    }

    private static void fail(QgJumpCallback callback, int code, String msg) {
        GameLogger.logDebug(TAG, msg);
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
