/*
 * Turns a click into a fixed order of callback calls: onClick and onConfirm first, then either
 * onJump and onSuccess or onJumpFailed and onFailure, never both pairs. The optional stat report
 * and the log line come between the first pair and the jump attempt, so the screen hears of the
 * click even when the jump fails.
 */
package com.nearme.gamecenter.sdk.operation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.ClickCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity;

/**
 * The click of an operation item's jump button (notice, marquee, exit guide, activity page): tells
 * the screen it was clicked, reports the click when a stat is named, then opens the jump content
 * (a web address in the notice page, anything else as a route or deep link) and tells the screen
 * whether the jump started.
 */
public class JumpClickListener implements View.OnClickListener {
    private static final String TAG = "JumpClickListener";

    private final int jumpType;
    private final String jumpContent;
    private final Context context;
    private final String statCategory;
    private final String statId;
    private final String enterMod;
    private final ClickCallback callback;
    private final long id;

    /**
     * Passes empty stat values, so clicks made through this constructor are never reported.
     */
    public JumpClickListener(int jumpType, String jumpContent, Context context, String enterMod,
                             ClickCallback callback, long id) {
        this(jumpType, jumpContent, context, "", "", enterMod, callback, id);
    }

    public JumpClickListener(int jumpType, String jumpContent, Context context, String statCategory,
                             String statId, String enterMod, ClickCallback callback, long id) {
        this.jumpType = jumpType;
        this.jumpContent = jumpContent;
        this.context = context;
        this.statCategory = statCategory;
        this.statId = statId;
        this.enterMod = enterMod;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // A null callback only silences the screen; the stat report and the jump still happen.
        if (callback != null) {
            callback.onClick();
            callback.onConfirm();
        }
        // Both stat values must be non-empty; the item id goes out as decimal text, e.g. 42
        // becomes "42".
        if (!TextUtils.isEmpty(statCategory) && !TextUtils.isEmpty(statId)) {
            StatHelper.reportSimple(context, statCategory, statId, String.valueOf(id), true);
        }
        GameLogger.logInfo(TAG, "jump type=" + jumpType + " content=" + jumpContent + " enterMod=" + enterMod);
        // Nothing is tried when there is no content or no context; the screen gets the failure
        // pair.
        if (TextUtils.isEmpty(jumpContent) || context == null) {
            failed();
            return;
        }
        try {
            if (jumpContent.startsWith("http://") || jumpContent.startsWith("https://")) {
                OperaAdActivity.start(context, jumpContent, "", false, "", 0, id, false, false, false);
            } else {
                ServiceLocator.openUri(context, jumpContent);
            }
        } catch (Exception e) {
            // Any exception from either opener ends here as a failure, and the success pair is
            // skipped.
            GameLogger.logInfo(TAG, "jump failed: " + e);
            failed();
            return;
        }
        // Success only means the opener returned without throwing.
        if (callback != null) {
            callback.onJump();
            callback.onSuccess();
        }
    }

    private void failed() {
        if (callback != null) {
            callback.onJumpFailed();
            callback.onFailure();
        }
    }
}
