/*
 * Static helpers that build alpha and scale animators for a view and measure a view's
 * unconstrained size. Plain fades last 250 ms with EaseInOutInterpolator. The combined
 * fade-and-shrink lasts 450 ms with EaseInOutStrongInterpolator and restores the scale when it
 * ends. Every animator is returned unstarted, so the caller must start it.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.nearme.gamecenter.sdk.operation.hangup.anim.EaseInOutInterpolator;
import com.nearme.gamecenter.sdk.operation.hangup.anim.EaseInOutStrongInterpolator;

public class ViewAnimHelper {
    /**
     * 淡显动画
     */
    public static ObjectAnimator createFadeInAnimator(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.setInterpolator(new EaseInOutInterpolator());
        return animator;
    }

    /**
     * Fades alpha from 1 to 0 while scaling both axes from 1 to 0.9; the set's duration and
     * interpolator apply to all three child animators.
     */
    public static Animator createFadeOutScaleAnimator(final View target) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(450);
        animatorSet.setInterpolator(new EaseInOutStrongInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != target) {
                    // The scale is reset to 1 after the end is posted, so the next show starts at
                    // full size; alpha is left at 0.
                    target.post(() -> resetScale(target));
                }
            }

            private static void resetScale(View target) {
                target.setScaleX(1);
                target.setScaleY(1);
            }
        });
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f)
        );
        return animatorSet;
    }

    /**
     * Fade out.
     *
     * @param target the view
     * @return the objectAnimator
     */
    public static ObjectAnimator createFadeOutAnimator(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0f);
        animator.setDuration(250);
        animator.setInterpolator(new EaseInOutInterpolator());
        return animator;
    }

    /**
     * 测量view 宽度
     */
    public static int measureWidth(View view) {
        int width;
        try {
            // Both specs are UNSPECIFIED with size 0, so the view reports the size it wants
            // without parent limits; a wrap_content TextView, for example, returns its full
            // single-line text width.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        } catch (Exception e) {
            // Any exception from measuring, including from a null view, yields 0 instead of
            // propagating.
            width = 0;
        }
        return width;
    }

    /**
     * 测量view 高度
     */
    public static int measureHeight(View view) {
        int height;
        try {
            // Same unconstrained measure as measureWidth, so calling both measures the view twice.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        } catch (Exception e) {
            height = 0;
        }
        return height;
    }
}
