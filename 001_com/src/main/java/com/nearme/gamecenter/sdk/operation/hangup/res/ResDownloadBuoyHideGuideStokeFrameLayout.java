/*
 * Draws a 58 dp circular backdrop. The view always measures itself as a square of that size and
 * draws a semi-transparent black filled circle with a 1 dp outline, whose color callers set
 * through setCurrentColor. The outline color starts at 0, fully transparent, so only the fill
 * shows until a color is set.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.operation.hangup.util.DisplayUtils;

public class ResDownloadBuoyHideGuideStokeFrameLayout extends FrameLayout {

    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Used only for the radius inset in onDraw; the paint's stroke width is converted separately
     * in initPaints.
     */
    private int strokeWidth = DisplayUtils.dp2px(getContext(), 1.0f);
    private int circleDiameter = DisplayUtils.dp2px(getContext(), 58.0f);
    private int currentColor = 0;

    public ResDownloadBuoyHideGuideStokeFrameLayout(Context context) {
        super(context);
        initPaints();
    }

    public ResDownloadBuoyHideGuideStokeFrameLayout(Context context,
                                                    AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ResDownloadBuoyHideGuideStokeFrameLayout(Context context,
                                                    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public ResDownloadBuoyHideGuideStokeFrameLayout(Context context,
                                                    AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Does not invalidate; callers must call invalidate() for the new outline color to show.
     */
    public void setCurrentColor(int color) {
        currentColor = color;
        strokePaint.setColor(color);
    }

    private void initPaints() {

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1.0f));//描边的宽度
        strokePaint.setColor(currentColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xCC000000);

        // FrameLayout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever the parent allows, so the view stays circleDiameter square even under
        // a smaller EXACTLY spec.
        int width = circleDiameter;
        int height = circleDiameter;
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // Pulls the radius in by half the stroke so the outline, drawn centered on the circle
        // edge, stays inside the view; strokeWidth / 2 is integer division, so a 3 px stroke
        // insets by 1 px. The outline is drawn after the fill so it sits on top.
        float radius = Math.min(centerX, centerY) - strokeWidth / 2;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
    }
}
