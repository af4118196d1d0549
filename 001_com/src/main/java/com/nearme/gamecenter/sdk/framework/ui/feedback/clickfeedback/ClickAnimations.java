/*
 * Builds the scale animations and the value animator used by the press-to-shrink feedback, plus
 * the scale limit picked from a view's height. All of them last 200 ms and share one Bezier
 * interpolator.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * Contains definitions about animation effects for applying click feedback
 */
final class ClickAnimations {

    public static final ClickAnimations INSTANCE = new ClickAnimations();

    /**
     * One instance is shared by every animation made here, so its sample table is built only once.
     */
    private static final Interpolator interpolator = InterpolatorFactory.createBezierInterpolator(0.4f, 0f, 0.2f, 1f);

    private ClickAnimations() { }

    public static final ScaleAnimation createScaleDownAnimation(final View view) {
        // The pivot is the view's centre, read from its current size, so the view must already be
        // laid out or it shrinks toward its top-left corner.
        ScaleAnimation animation = new ScaleAnimation(
            1f, 0.9f,
            1f, 0.9f,
            view.getWidth() / 2.0f, view.getHeight() / 2.0f);
        animation.setDuration(200);
        animation.setFillAfter(true); // !important 保证ScaleAnimation生命周期结束后停留在缩放结束状态
        animation.setInterpolator(interpolator);
        return animation;
    }

    public static final ValueAnimator createPressAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.9f);
        animator.setDuration(200);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static final ScaleAnimation createScaleUpAnimation(final View view, final float scale) {
        ScaleAnimation animation = new ScaleAnimation(
            scale,1f,
            scale,1f,
            view.getWidth() / 2.0f, view.getHeight() / 2.0f);
        animation.setDuration(200);
        animation.setFillAfter(true); // !important 保证ScaleAnimation生命周期结束后停留在缩放结束状态
        animation.setInterpolator(interpolator);
        return animation;
    }

    /**
     * A height of 700 gives 0.993, a height of 200 gives 0.965, and anything under 156, say 100,
     * gives 0.99.
     */
    public static final float getPressScale(final View view) {
        float scale = 0.99f;
        if (view.getHeight() >= 600) {
            scale = 0.993f;
        } else if (view.getHeight() >= 156) {
            scale = 0.965f;
        }
        return scale;
    }

}
