/*
 * Full-window activity that slides a hangup tip bar in from above the top, holds it for five
 * seconds, slides it back out and then finishes. onCreate reads the resource info and game package
 * from the intent. It then asks HangupUtils whether the resources exceed 500 MB and exposure quota
 * remains; if not, it finishes at once. Showing the bar sends RESULT_SHOWING_TIPS to the hangup
 * manager and spends one exposure when the slide-in ends. A click on the trigger refills the quota
 * and opens the hangup dialog activity, while a vertical drag or the timer hides the bar.
 * onDestroy drops the pending hide and stops both animators.
 */
package com.nearme.gamecenter.sdk.operation.hangup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.PathInterpolator;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.sdk.common.model.biz.HangupResAdditionInfo;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.hangup.util.HangupUtils;
import com.nearme.gamecenter.sdk.widget.GcsdkTipsView;

/**
 * 挂机任务提示条
 */
public class HangupTipActivity extends BaseActivity {
    private static String TAG = "HangupTipActivity";
    private GcsdkTipsView tipsView;
    /**
     * Comes from the intent and is non-null whenever the bar is shown, because shouldShowTips
     * returns false for null, so the click and exposure code can read its package name.
     */
    private HangupResAdditionInfo resAdditionInfo;
    /**
     * Package passed to the hangup manager and the dialog; exposure quotas are keyed by
     * resAdditionInfo's package name instead.
     */
    private String currentGamePkg;

    // 挂机任务功能管理
    private HangupManagerInterface hangupManager;
    // 触发滑动操作的最小距离
    int dragThreshold = 5;

    /**
     * Both animators are created on first use and then reused, so their from/to values and end
     * listener are fixed at creation.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Cubic Bézier timing curves: the show curve rises steeply and settles slowly, and the hide
     * curve eases in and out.
     */
    private static final PathInterpolator showInterpolator = new PathInterpolator(0.22f, 0.34f, 0.05f, 1.0f);
    private static final PathInterpolator hideInterpolator = new PathInterpolator(0.4f, 0.0f, 0.4f, 1.0f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_tip);
        // Stretches the window to full width and height; the bar's position is set only through
        // translationY.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Divides the platform touch slop by 5 for a finer threshold, e.g. a slop of 24 px gives 4
        // px. A slop below 5 gives 0, so any move starts a drag; the initial 5 is always
        // overwritten here.
        dragThreshold = ViewConfiguration.get(this).getScaledTouchSlop() / 5;

        GameLogger.logDebug(TAG, "HangupTipActivity onCreate");

        if (hangupManager == null) {
            hangupManager = ServiceLocator.getService(HangupManagerInterface.class);
        }
        // Extras must be read before shouldShowTips, which depends on resAdditionInfo, and the
        // view must be found before showTips animates it.
        readIntentExtras();
        setupTipsView();

        if (shouldShowTips()) {
            showTips();
        } else {
            // No bar: the activity finishes right away without animation, report or exposure
            // change.
            finish();
        }
    }

    private void setupTipsView() {
        tipsView = (GcsdkTipsView) findViewById(R.id.hang_up_tip_view);
        tipsView.setTriggerListener(triggerClickListener);
        setupTouchListener();

        // FIXME: for debug
        tipsView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    GameLogger.logDebug(TAG, " getVisibility:" + tipsView.getVisibility() + " top:" + tipsView.getTop());
                    Window window = getWindow();
                    GameLogger.logDebug(TAG, "DecorView:getHeight:" + window.getDecorView().getHeight()
                            + " DecorView:getWidth:" + window.getDecorView().getWidth());
                } catch (Exception e) {
                    GameLogger.logError(TAG, e);
                }
            }
        });
    }

    private final Handler handler = new MainThreadHandler();

    /**
     * Click path: refills quotas, reports 120903/1002 with 0 (the hide path sends the same pair
     * with 1), then opens the dialog, which also finishes this activity; a pending auto-hide is
     * removed only in onDestroy.
     */
    private final View.OnClickListener triggerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameLogger.logDebug(TAG, "onTips clicked");
            HangupUtils.recordExposure(resAdditionInfo.getGamePackageName());
            StatHelper.reportPosition(getApplicationContext(), "120903", "1002", null, 0);
            openHangupDialog();
        }
    };

    private void openHangupDialog() {
        // The game package must go into the route extras here, because this activity finishes
        // right after starting the dialog.
        new ActivityRouteBuilder(this, "games://sdk/gcsdk_hangup_dialogs_activity")
                .putExtra("current_game_pkg", currentGamePkg)
                .start();

        finish();
    }

    private void setupTouchListener() {
        if (tipsView == null) {
            return;
        }
        tipsView.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on ACTION_DOWN; lastRawY moves with each MOVE, so dy is the
            // step since the previous event, not the distance from the down point.
            int lastRawY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawY = (int) event.getRawY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dy = (int) event.getRawY() - lastRawY;

                        // abs ignores direction, so up and down drags both count, and dragging
                        // stays set until the next DOWN. Example: with threshold 4, steps of 3 px
                        // never start a drag, but one 4 px step does.
                        if (!dragging && dragThreshold <= Math.abs(dy)) {
                            GameLogger.logDebug(TAG, "event move, trick drag");
                            dragging = true;
                        }
                        lastRawY = (int) event.getRawY();
                        break;
                    // Only an ACTION_UP that ends a drag hides the bar; a plain tap does nothing
                    // here, and ACTION_CANCEL is not handled.
                    case MotionEvent.ACTION_UP:
                        // 如果是move操作，则不触发点击操作
                        if (dragging) {
                            GameLogger.logDebug(TAG, "event up, trick event");
                            hideTips();
                        }
                        break;
                }
                // Returning true on every path consumes all touch events on the bar, including
                // taps that never become drags.
                return true;
            }
        });
    }

    private void readIntentExtras() {
        // A missing or unreadable extra leaves the fields null instead of crashing; a null
        // resAdditionInfo then makes shouldShowTips return false, and the activity finishes.
        try {
            final Intent intent = getIntent();
            if (intent != null) {
                resAdditionInfo = (HangupResAdditionInfo) intent.getSerializableExtra("game_download_info");
                currentGamePkg = intent.getStringExtra("current_game_pkg");
                GameLogger.logDebug(TAG, "onCreate HangupResAdditionInfo=" + resAdditionInfo
                        + " mCurrentGame=" + currentGamePkg);
            }
        } catch (Throwable th) {
            GameLogger.logError(TAG, "getBundle error: " + th.getMessage());
        }
    }

    /**
     * 资源信息缺失或资源不超过500MB时不展示提示条，否则按剩余曝光次数判断
     */
    private boolean shouldShowTips() {
        // isResSizeAllowed is true for null info or for at most 500 MB, so only larger resources
        // reach the quota check.
        if (HangupUtils.isResSizeAllowed(resAdditionInfo)) {
            return false;
        }
        return HangupUtils.needShowTips(resAdditionInfo.getGamePackageName());
    }

    private void showTips() {
        GameLogger.logDebug(TAG, "showtips hashCode=" + tipsView.hashCode());
        if (tipsView != null) {
            // 每次显示Tips都触发
            hangupManager.sentHangupResult("RESULT_SHOWING_TIPS", currentGamePkg);

            // The exposure is spent and the five-second hide is scheduled only when the slide-in
            // ends, not when it starts.
            animateIn(new AnimEndCallback() {
                @Override
                public void onAnimEnd() {
                    StatHelper.reportFlag(HangupTipActivity.this, "120903", "1001", null, false);
                    HangupUtils.consumeExposure(resAdditionInfo.getGamePackageName());
                    // 在5s后调用消失
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideTips();
                        }
                    }, 5 * 1000L);
                }
            });
        }
    }

    private void hideTips() {
        GameLogger.logDebug(TAG, "hideTips hashCode=" + tipsView.hashCode());
        if (tipsView != null) {
            // The timer and a drag both run this same reused hideAnimator; when it ends, the view
            // is hidden, the 1002 position is reported with 1, and the activity finishes.
            animateOut(new AnimEndCallback() {
                @Override
                public void onAnimEnd() {
                    tipsView.setVisibility(View.GONE);
                    StatHelper.reportPosition(getApplicationContext(), "120903", "1002", null, 1);
                    finish();
                }
            });
        }
    }

    private void animateIn(final AnimEndCallback callback) {
        if (tipsView == null) {
            return;
        }
        // The bounds are -126 and 52 passed through DensityUtil.dp2px; they take effect only on
        // the first call, when the animator is built.
        final int startY = DensityUtil.dp2px(this, -126);
        final int endY = DensityUtil.dp2px(this, 52);
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(tipsView, "translationY", startY, endY);
            showAnimator.setDuration(350);
            showAnimator.setInterpolator(showInterpolator);
            // The listener keeps the callback from the first animateIn call. The view is made
            // visible only when the animation actually starts, not before.
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    GameLogger.logDebug(TAG, "[tipsAnim]:show onAnimationStart y=" + tipsView.getY());
                    tipsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onAnimEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    GameLogger.logDebug(TAG, "[tipsAnim]:show onAnimationCancel");
                }
            });
        }

        showAnimator.start();
    }

    private void animateOut(final AnimEndCallback callback) {
        if (tipsView == null) {
            return;
        }
        // The reverse of animateIn, from 52 back to -126, in 300 ms instead of 350.
        final int startY = DensityUtil.dp2px(this, 52);
        final int endY = DensityUtil.dp2px(this, -126);
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(tipsView, "translationY", startY, endY);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(hideInterpolator);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    GameLogger.logDebug(TAG, "[tipsAnim]:hide onAnimationStart y=" + tipsView.getY());
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    GameLogger.logDebug(TAG, "[tipsAnim]:hide onAnimationEnd y=" + tipsView.getY());
                    callback.onAnimEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    GameLogger.logDebug(TAG, "[tipsAnim]:hide onAnimationCancel");
                }
            });
        }

        hideAnimator.start();
    }

    @Override
    protected void onResume() {
        // Clears the inherited mAnimActionControl flag before super.onResume(), so the base class
        // sees it cleared.
        mAnimActionControl = false;
        super.onResume();
    }

    @Override
    public void finish() {
        if (ScreenUtil.isDebug()) {
            GameLogger.logDebug(TAG, "finish--当前环境: " + Binder.getCallingPid());
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        GameLogger.logDebug(TAG, "onDestroy--当前环境: " + Binder.getCallingPid());
        super.onDestroy();

        // Listeners are removed before cancel(), so a running animation's end callback does not
        // run during destroy. A pending auto-hide is dropped too.
        handler.removeCallbacksAndMessages(null);
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the bar can leave only by the timer, a drag or a click; every other
        // key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback run when a slide-in or slide-out animation completes.
     */
    interface AnimEndCallback {
        void onAnimEnd();
    }

}
