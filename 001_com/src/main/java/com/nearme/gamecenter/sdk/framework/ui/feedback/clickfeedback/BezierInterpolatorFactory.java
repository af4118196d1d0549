/*
 * Builds a BezierInterpolator from the two control points of a cubic curve running from (0,0) to
 * (1,1).
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.view.animation.Interpolator;

/**
 * Factory to provide Bezier curve interpolator
 */
class BezierInterpolatorFactory {

    public static Interpolator createBezierInterpolator(final float cx1, final float cy1, final float cx2, final float cy2) {
        return new BezierInterpolator(cx1, cy1, cx2, cy2);
    }
}
