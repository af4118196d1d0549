/*
 * Draws an image span centred on the text line instead of on the baseline, by moving the canvas
 * before the drawable paints.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    /**
     * The midpoint of y+ascent and y+descent is the text's vertical centre, and half the image
     * height is subtracted from it. For example, y=40, ascent=-30, descent=8 gives centre 29, so a
     * 20px-tall image starts at 19.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 获取文本的 FontMetrics
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 获取图像的 Drawable
        Drawable drawable = getDrawable();
        // 计算垂直居中位置
        int transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // 保存当前的画布状态
        canvas.save();
        // 平移画布
        canvas.translate(x, transY);
        // 绘制图像
        drawable.draw(canvas);
        // 恢复画布状态
        canvas.restore();
    }
}
