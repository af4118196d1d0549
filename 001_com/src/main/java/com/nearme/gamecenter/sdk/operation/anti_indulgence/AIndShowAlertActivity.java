/*
 * Ten-second countdown alert that shows the intent's CONTENT text, highlighting the seconds token
 * in red. A runnable on the shared executor runs once a second. Each run lowers secondsLeft and
 * redraws the text from the original CONTENT with "10s" replaced by the new count. When the count
 * reaches zero and SHOW_HEALTH_PLAY_DIALOG was set, it opens the limit-play page and finishes.
 * onDestroy clears the alert ban flag in AIndManager.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.item.AIndHealthPlayView;
import com.nearme.gamecenter.sdk.operation.handler.SharedTaskHolder;

public class AIndShowAlertActivity extends BaseActivity {
    /**
     * Starts at 10 because the first lookup searches CONTENT for the literal "10s", and every tick
     * replaces that same literal.
     */
    private int secondsLeft = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_layout_aind_alert);

        // finish() does not end onCreate, so the return stops setup when there is no intent.
        if (this.getIntent() == null) {
            finish();
            return;
        }

        final boolean showHealthPlayDialog = getIntent().getBooleanExtra("SHOW_HEALTH_PLAY_DIALOG", false);
        final int code = getIntent().getIntExtra("CODE", -1);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(this, 33.3f);
        final AIndHealthPlayView playView = new AIndHealthPlayView(this, params);
        SpannableString str = new SpannableString(getIntent().getStringExtra("CONTENT"));

        int index = str.toString().indexOf(secondsLeft + "s");
        // A match at position 0 is not highlighted. The span covers two characters: for "10s" that
        // is "10", and for "9s" it is "9s".
        if (index > 0) {
            playView.setContentAlpha(1f);
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#EA3447")), index, index + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        playView.setData(str);
        ((ViewGroup)mContentView).addView(playView, params);

        // 每秒刷新倒计时，结束后打开限制游戏页面
        SharedTaskHolder.getExecutor().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first run comes 1000 ms after onCreate, so the count reaches 0 on the tenth
                // run, about ten seconds in.
                secondsLeft--;
                if (secondsLeft <= 0) {
                    // If the flag is false, the countdown simply stops and the alert page stays
                    // open.
                    if (showHealthPlayDialog) {
                        int page = 6;
                        // Code 2 opens page 5; every other code, including the -1 default, opens
                        // page 6.
                        if (code == 2) {
                            page = 5;
                        }
                        AIndPageManager.launchLimitPlayPage(AIndShowAlertActivity.this, page);
                        finish();
                    }
                } else {
                    // Reposting before redrawing keeps the one-second chain going; the chain ends
                    // only when secondsLeft reaches 0.
                    SharedTaskHolder.getExecutor().postDelayed(this, 1000);
                    // Rebuilt from the untouched CONTENT each time, because the already-replaced
                    // text no longer contains "10s".
                    SpannableString str = new SpannableString(getIntent().getStringExtra("CONTENT").replace("10s", secondsLeft + "s"));
                    int index = str.toString().indexOf(secondsLeft + "s");
                    if (index > 0) {
                        str.setSpan(new ForegroundColorSpan(Color.parseColor("#EA3447")), index, index + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    playView.setData(str);
                }
            }
        }, 1000);

    }

    @Override
    protected void onStop() {
        finishByBackgroundDelayIfMergeModel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the alert ban when this page goes away, so a later alert can be shown.
        AIndManager.setsBanAlertPlay(false);
        super.onDestroy();
    }
}
