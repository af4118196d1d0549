/*
 * Clips its children to rounded corners, with a separate radius for each corner. The children are
 * drawn into an offscreen layer. For each corner with a positive radius, the region between the
 * square corner and a quarter circle is painted with a DST_OUT paint, which erases those pixels,
 * and restoring the layer composites the result. Radii come from XML attributes; without
 * attributes all four stay 0 and nothing is cut.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;

public class RoundFrameLayout extends FrameLayout {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Paint maskPaint;
    private Paint layerPaint;

    private RectF bounds;

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // Each corner falls back to allRadius, which itself falls back to 5dp (DensityUtil.dip2px(getContext(),
            // 5.0F)).
            float defaultRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_allRadius, DensityUtil.dip2px(getContext(), 5.0F));
            topLeftRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_topLeftRadius, defaultRadius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_topRightRadius, defaultRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_bottomLeftRadius, defaultRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_bottomRightRadius, defaultRadius);
            typedArray.recycle();
        }

        maskPaint = new Paint();
        // With DST_OUT only the mask's alpha matters: opaque white fully removes the layer's
        // pixels wherever the path covers them.
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // Plain paint, so the saved layer is composited back with normal blending.
        layerPaint.setXfermode(null);
    }

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reused for every corner on every draw; dispatchDraw resets it once per draw.
     */
    Path path = new Path();

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (bounds == null) {
            // The layer covers the whole canvas and is sized anew on each draw, so a resize is
            // picked up.
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // The children must land in this layer so that the corner erasing affects only their
        // pixels.
        canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // Corner shapes are rebuilt for the current size on every draw
        path.reset();
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            // Example with radius 10: the path goes from (0,10) to (0,0) to (10,0), then the arc
            // in the 20 by 20 box sweeps from that top point back to the left point (0,10),
            // enclosing the corner outside the quarter circle.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();

            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // The arc starts at angle 0, the point (width, r), and sweeps counter-clockwise to the
            // top point (width - r, 0).
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();

            canvas.drawPath(path, maskPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();

            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // Starts at the bottom point (r, height) and sweeps clockwise through 90 degrees to
            // the left point (0, height - r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();

            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // Starts at the right point (width, height - r) and sweeps clockwise to the bottom
            // point (width - r, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, maskPaint);
        }
    }
}
