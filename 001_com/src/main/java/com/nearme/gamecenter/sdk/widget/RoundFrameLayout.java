/*
 * Clips its children to rounded corners by drawing them into an offscreen layer and then erasing
 * the outer region of each corner. Each corner's radius comes from its own attribute, which falls
 * back to allRadius, and allRadius falls back to 5dp. Without attributes all radii stay 0 and
 * nothing is cut. dispatchDraw runs the layer, the children and then the four corner helpers in
 * order.
 */
package com.nearme.gamecenter.sdk.widget;

import com.nearme.gamecenter.sdk.framework.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角FrameLayout
 */
public class RoundFrameLayout extends FrameLayout {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * Shared by all four corner helpers.
     */
    Path path = new Path();
    private Paint cornerPaint;
    private Paint layerPaint;
    private RectF bounds;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            float allRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_allRadius, dip2px(getContext(), 5));
            topLeftRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_topLeftRadius, allRadius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_topRightRadius, allRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_bottomLeftRadius, allRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_bottomRightRadius, allRadius);
            typedArray.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes already drawn pixels wherever this paint fills, so the corners become
        // transparent rather than white. The color only supplies full alpha.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Reuses one RectF across frames, sized to the canvas.
        if (bounds == null) {
            bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        } else {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        // The offscreen layer confines the erasing to the children's pixels; drawing DST_OUT
        // straight onto the canvas would also clear what lies beneath this view. restore
        // composites the layer back.
        canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * Builds the region between the corner point and a quarter arc. The path runs from (0,r) to
     * the origin and on to (r,0), then follows the arc of the 2r-square oval from its top point
     * back to its left point. With r = 10, the area erased lies outside the circle centred at
     * (10,10).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0f) {
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2f, topLeftRadius * 2f), -90f, -90f);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Same shape mirrored to the top-right: the arc runs from the oval's right point back to its
     * top point.
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0f) {
            int width = getWidth();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2f, 0, width, topRightRadius * 2f), 0f, -90f);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Mirrored to the bottom-left: the arc runs from the oval's bottom point to its left point.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0f) {
            int height = getHeight();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2f, bottomLeftRadius * 2f, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Mirrored to the bottom-right: the arc runs from the oval's right point to its bottom point.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0f) {
            int height = getHeight();
            int width = getWidth();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2f, height - bottomRightRadius * 2f, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 5dp at density 2.75 gives
     * 13.75 + 0.5 = 14.25, which truncates to 14. A null context falls back to density 3.
     */
    public int dip2px(Context ctx, float dp) {
        float px2dpRatio = ctx != null ? ctx.getResources().getDisplayMetrics().density : 3f;
        return (int) (dp * px2dpRatio + 0.5f);
    }
}
