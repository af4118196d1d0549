/*
 * A shape drawable that rebuilds its rounded rectangle each time its bounds change, with every
 * corner radius set to half the shorter side.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 圆角半径为短边一半的圆角矩形
 */
class RoundRectDrawable extends ShapeDrawable {
    public RoundRectDrawable() {
        super();
    }

    @Override
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        // Bounds of 200 by 80 give a radius of 40, so the short ends become full semicircles.
        float maskRadius = Math.min(bounds.right - bounds.left, bounds.bottom - bounds.top) / 2.0f;
        float[] radii = {maskRadius, maskRadius,
                maskRadius, maskRadius,
                maskRadius, maskRadius,
                maskRadius, maskRadius};
        setShape(new RoundRectShape(radii, (RectF) null, (float[]) null));
    }
}
