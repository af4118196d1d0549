/*
 * Shrinks a view while it is pressed and grows it back on release. On DOWN it builds a fresh value
 * animator, then starts a ScaleAnimation down to 0.9 whose start callback launches that animator,
 * so the scale field follows the press. On UP or CANCEL it stops the animator and plays a scale-up
 * from the recorded scale back to 1. The touch listener and click listener it installs replace any
 * set on the view earlier.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 按压缩放动画，为对基础界面操作的可视化反馈<br/>
 * 按下时缩小，抬起或取消时从当前记录的缩放值恢复到原大小<br/>
 */
public class ScaleClickFeedback implements ClickFeedbackEffect {

    /**
     * Last scale recorded by the press animator, capped at the view's limit from getPressScale;
     * the scale-up starts from this value.
     */
    private float scale = 1;

    // 空的点击监听，不做任何处理
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        }
    };

    private ValueAnimator pressAnimator;

    @Override
    public void apply(final View widget) {
        if (widget == null) {
            return;
        }
        widget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelAnimator(pressAnimator);
                        startPressAnimation(v);
                        playReleaseAnimation(v, pressAnimator);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        cancelAnimator(pressAnimator);
                        applyScaleUp(v, scale);
                        break;
                }
                // Not consuming the event lets the view's own handling run; because the view is
                // clickable, it claims the gesture, so UP and CANCEL reach this listener.
                return false;
            }
        });
        // setOnClickListener 同时把 view 设为可点击
        widget.setOnClickListener(clickListener);
    }

    private void playReleaseAnimation(final View cv, final ValueAnimator animator) {
        cv.clearAnimation();
        ScaleAnimation scaleDown = ClickAnimations.createScaleDownAnimation(cv);
        scaleDown.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(final Animation animation) {
                animator.start();
            }
        });
        cv.startAnimation(scaleDown);
    }

    private void applyScaleUp(final View cv, final Float scaleBtn) {
        cv.clearAnimation();
        // Below API 21 no scale-up runs after clearAnimation, so the view snaps back to full size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cv.startAnimation(ClickAnimations.createScaleUpAnimation(cv, scaleBtn.floatValue()));
        }
    }

    private void cancelAnimator(final ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void startPressAnimation(final View widget) {
        float maxScale = ClickAnimations.getPressScale(widget);
        pressAnimator = ClickAnimations.createPressAnimator();
        pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                scale = (float)valueAnimator.getAnimatedValue();
                // With maxScale 0.965, an animated 0.98 is recorded as 0.965, while 0.92 stays
                // 0.92.
                if (scale >= maxScale) {
                    scale = maxScale;
                }
            }
        });

        // 动画在缩小动画开始时启动
    }

}
