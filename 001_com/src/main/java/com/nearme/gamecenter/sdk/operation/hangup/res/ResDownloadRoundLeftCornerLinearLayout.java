/*
 * Draws its own background as a rounded rectangle with a 1 px light outline and the background
 * color as fill. The right corners are fixed at 40 dp and the left corners change through
 * setLeftRadius. The outline and the fill are built on one reused Path, outline first.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.hangup.util.DisplayUtils;

public class ResDownloadRoundLeftCornerLinearLayout extends LinearLayout {

    private Paint strokePaint;
    private Paint fillPaint;
    private int defaultRadius = DisplayUtils.dp2px(getContext(), 40.0f);
    private float topLeftRadius = defaultRadius;
    private float bottomLeftRadius = defaultRadius;
    private int cornerRadius = defaultRadius;
    private Path path;
    /**
     * In pixels, not dp, so the outline stays 1 px on any density.
     */
    private float strokeWidth = 1f;

    public ResDownloadRoundLeftCornerLinearLayout(Context context) {
        super(context);
        initPaints();
    }

    public ResDownloadRoundLeftCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ResDownloadRoundLeftCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // 描边Paint
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getContext().getResources().getColor(R.color.gcsdk_white_10)); // 描边颜色

        // 填充Paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getContext().getResources().getColor(R.color.gcsdk_res_download_buoy_background)); // 填充颜色

        setWillNotDraw(false);
        path = new Path();
    }

    /**
     * Only the left corners change; the right ones keep cornerRadius.
     */
    public void setLeftRadius(float radius) {
        topLeftRadius = radius;
        bottomLeftRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制描边
        path.reset(); // 清空之前的路径
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeftRadius;  // 左上角半径
        radii[2] = radii[3] = cornerRadius;   // 右上角半径
        radii[4] = radii[5] = cornerRadius;   // 右下角半径
        radii[6] = radii[7] = bottomLeftRadius; // 左下角半径
        // A stroke is centered on its path, so insetting by half the width keeps the whole outline
        // inside the view: for a width of 300 the path runs 0.5 to 299.5 and the stroke covers 0
        // to 300.
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, strokePaint); // 绘制描边

        // 绘制内部填充
        path.reset(); // 清空之前的路径
        radii[0] = radii[1] = topLeftRadius;  // 左上角半径
        radii[2] = radii[3] = cornerRadius;   // 右上角半径
        radii[4] = radii[5] = cornerRadius;   // 右下角半径
        radii[6] = radii[7] = bottomLeftRadius; // 左下角半径
        // Inset by the full width so the fill starts at the outline's inner edge, 1 to 299 in the
        // same example, leaving the outline uncovered.
        rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, fillPaint); // 绘制内部填充
    }
}
