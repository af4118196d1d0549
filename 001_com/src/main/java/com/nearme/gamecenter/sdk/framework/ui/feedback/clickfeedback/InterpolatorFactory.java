/*
 * Passes the two control points straight through to BezierInterpolatorFactory, so callers get the
 * sampled cubic Bezier interpolator.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.view.animation.Interpolator;

/**
 * Interpolator factory to provide interpolator
 */
class InterpolatorFactory {

    public static Interpolator createBezierInterpolator(final float x1, final float y1, final float x2, final float y2) {
        return BezierInterpolatorFactory.createBezierInterpolator(x1, y1, x2, y2);
    }
}
