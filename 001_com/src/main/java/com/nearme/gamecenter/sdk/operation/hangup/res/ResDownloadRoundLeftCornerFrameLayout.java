/*
 * Paints its own background as a rectangle with only the two left corners rounded, 12 dp by
 * default, in the background color resource; children are drawn over it.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.hangup.util.DisplayUtils;

public class ResDownloadRoundLeftCornerFrameLayout extends FrameLayout {


    private Paint paint;
    private float topLeftRadius = DisplayUtils.dp2px(getContext(), 12.0f);
    private float bottomLeftRadius = topLeftRadius;
    private Path path;


    public ResDownloadRoundLeftCornerFrameLayout(Context context) {
        super(context);
        initPaint();
    }

    public ResDownloadRoundLeftCornerFrameLayout(Context context,
                                                 AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ResDownloadRoundLeftCornerFrameLayout(Context context,
                                                 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.gcsdk_res_download_buoy_background));
        paint.setAntiAlias(true);
        // Needed so FrameLayout calls onDraw.
        setWillNotDraw(false);
        path = new Path();

    }

    /**
     * Sets both left corners to the same radius, in pixels, and redraws.
     */
    public void setLeftRadius(float radius) {
        topLeftRadius = radius;
        bottomLeftRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset(); // 清空之前的路径

        // addRoundRect reads x,y radius pairs clockwise from top-left (top-left, top-right,
        // bottom-right, bottom-left), so entries 2 to 5 keep the right corners square.
        float[] radii = new float[8];
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = 0;
        radii[3] = 0;
        radii[4] = 0;
        radii[5] = 0;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;

        // The shape covers the full view bounds and is rebuilt on each draw, so it follows size
        // changes.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
