/*
 * Turns a cubic Bezier curve from (0,0) to (1,1) into an Interpolator. The constructor samples
 * points along the path once. Each getInterpolation call then binary-searches the sampled x values
 * and blends linearly between the two neighbouring y values.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * A Interpolator based on two-dimension Bezier curve.
 */
class BezierInterpolator implements Interpolator {

    private final float[] yValues;

    private final float[] xValues;

    public BezierInterpolator(final Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();

        // Samples are spaced 0.002 apart along the path's length: a path about 1.5 long gives
        // (int)(1.5 / 0.002) + 1, about 751 points, with the first at the start of the path and
        // the last at its end.
        final float fraction = 0.002f;
        int numPoints = (int) (pathLength / fraction) + 1;
        this.xValues = new float[numPoints];
        this.yValues = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            final float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null /* tangent */);
            this.xValues[i] = position[0];
            this.yValues[i] = position[1];
        }
    }

    public BezierInterpolator(final float x1, final float y1, final float x2, final float y2) {
        this(createBezierPath(x1, y1, x2, y2));
    }

    @Override
    public float getInterpolation(final float input) {
        if (input <= 0f) {
            return 0f;
        } else if (input >= 1f) {
            return 1f;
        }
        int minIndex = 0;
        int maxIndex = xValues.length - 1;

        // Keeps xValues[minIndex] <= input < xValues[maxIndex]; this relies on x rising with the
        // index, as it does when both control x values lie in 0..1.
        while (maxIndex - minIndex > 1) {
            int index = (minIndex + maxIndex) / 2;
            if (input < xValues[index]) {
                maxIndex = index;
            } else {
                minIndex = index;
            }
        }

        final float xRange = xValues[maxIndex] - xValues[minIndex];
        // Two samples at the same x would divide by zero here, so the lower sample's y is returned
        // instead.
        if (xRange == 0) {
            return yValues[minIndex];
        }

        final float tInRange = input - xValues[minIndex];
        final float fraction = tInRange / xRange;

        final float startY = yValues[minIndex];
        final float endY = yValues[maxIndex];
        return startY + (fraction * (endY - startY));
    }

    private static Path createBezierPath(final float x1, final float y1, final float x2, final float y2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(x1, y1, x2, y2, 1f, 1f);

        return path;
    }
}
