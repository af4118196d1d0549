/*
 * Gives a view a fading overlay on press. apply finds the first direct child that is a
 * ListItemCover and installs a touch listener. That listener drives the cover's alpha through two
 * animators that share the cover and the pendingRelease flag. A press fades the cover from 0 to
 * 0.1 over 150 ms, and a release or cancel fades it from 0.1 back to 0 over 367 ms. When the
 * finger lifts while the press fade is still running, the release fade waits until the press fade
 * reaches 0.1, so a quick tap still shows the full fade in and out.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

/**
 * 透明度动画<br/>
 * 按下时 view 中的 ListItemCover 透明度 0 -> 0.1，抬起时 0.1 -> 0<br/>
 * view 的直接子控件中没有 ListItemCover 时不生效<br/>
 */
public class AlphaClickFeedback implements ClickFeedbackEffect {

    private ValueAnimator pressAnimator;
    private ValueAnimator releaseAnimator;
    /**
     * Set when UP or CANCEL arrives while the press fade is running, and cleared on each DOWN.
     */
    private boolean pendingRelease;
    /**
     * Set by apply; when no cover is found, apply returns without installing a listener.
     */
    private ListItemCover cover;

    @Override
    public void apply(final View widget) {
        if (widget == null) {
            return;
        }
        // Only direct children are searched, and the loop stops at the first match.
        if (widget instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)widget).getChildCount(); i++) {
                View view = ((ViewGroup)widget).getChildAt(i);
                if (((ViewGroup)widget).getChildAt(i) instanceof ListItemCover) {
                    cover = (ListItemCover)view;
                    break;
                }
            }
        }
        if (cover == null) {
            return;
        }
        widget.setOnTouchListener((v, event) -> onTouchEvent(v, event));
    }

    /**
     * Always returns false, so the event is not consumed and the view still runs its own touch
     * handling, including clicks.
     */
    private boolean onTouchEvent(final View widget, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.pendingRelease = false;
                try {
                    // Stops a release fade left over from the previous tap so it does not keep
                    // writing alpha under the new press fade.
                    if (this.releaseAnimator != null) {
                        this.releaseAnimator.cancel();
                    }
                    startPressAnimation(widget);
                } catch (Exception e) {
                    // 动画失败时忽略
                }
                GameLogger.logDebug("action down");
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                GameLogger.logDebug("action up");
                try {
                    // While the press fade has not reached 0.1, only the flag is set, and
                    // onPressAnimationUpdate starts the release fade when the value arrives.
                    if (this.pressAnimator != null && this.pressAnimator.isRunning()) {
                        this.pendingRelease = true;
                    } else {
                        startReleaseAnimation(widget);
                    }
                } catch (Exception e) {
                    return false;
                }
                break;
            }
        }
        return false;
    }

    private void startPressAnimation(final View widget) {
        this.pressAnimator = ValueAnimator.ofFloat(0.0f, 0.1f);

        this.pressAnimator.setDuration(150);
        this.pressAnimator.addUpdateListener(animator -> onPressAnimationUpdate(widget, animator));
        this.pressAnimator.start();
    }

    private void onPressAnimationUpdate(final View widget, final ValueAnimator valueAnimator) {
        float value = (float)valueAnimator.getAnimatedValue();
        cover.setAlpha(value);
        // 按压动画结束前已抬起时，在结束时接着播放恢复动画
        if (value == 0.1f && this.pendingRelease) {
            startReleaseAnimation(widget);
        }
    }

    private void startReleaseAnimation(final View widget) {
        this.releaseAnimator = ValueAnimator.ofFloat(0.1f, 0.0f);
        this.releaseAnimator.setDuration(367);
        // PathInterpolator needs API 21; on older releases the animator keeps its default
        // interpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.releaseAnimator.setInterpolator(new PathInterpolator(0.17f, 0.17f, 0.67f, 1f));
        }
        this.releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                cover.setAlpha((float)animation.getAnimatedValue());
            }
        });
        this.releaseAnimator.start();
    }

}
