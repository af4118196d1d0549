/*
 * Shrinks the font until the whole text, measured as a single line, fits the view's width. After
 * each normal draw it measures the text with a copy of the view's paint. If the text is too wide,
 * it lowers the size one pixel at a time and then applies the result with setTextSize.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class GCAutoSizeTextView extends TextView {

    private Paint paint = new Paint();
    private float textSize;
    private static final String TAG = GCAutoSizeTextView.class.getSimpleName();

    public GCAutoSizeTextView(Context context) {
        super(context);
    }

    public GCAutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCAutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        String tempStr = getText().toString();
        int textViewWidth = getWidth();
        autoSizeText(tempStr, textViewWidth);
    }

    /**
     * Available width is the view width minus both paddings and a further 10 px. Example: a width
     * of 200 with 12 px padding on each side leaves 166 px; text 180 px wide at size 30 is retried
     * at 29, 28 and lower until it is at most 166 px wide or the size reaches 1. A null string or
     * a view narrower than 1 px returns with no change.
     */
    private void autoSizeText(String str, int avaliableShowWidth) {
        if (str == null) {
            return;
        }
        if (avaliableShowWidth < 1) {
            return;
        }

        // Copies the view's paint on each call so that the sizes tried in the loop leave the
        // view's own paint alone until setTextSize.
        paint.set(getPaint());
        avaliableShowWidth = avaliableShowWidth - getPaddingLeft() - getPaddingRight();
        //额外预留10px余量
        avaliableShowWidth -= 10;
        Rect rect = new Rect();

        paint.getTextBounds(str, 0, str.length(), rect);
        textSize = getTextSize();
        int needWidth = rect.width();
        //调试输出
        GameLogger.logDebug(TAG, "needWidth-avaliableShowWidth : {}-{}={}", needWidth, avaliableShowWidth, needWidth - avaliableShowWidth);
        while (needWidth > avaliableShowWidth && textSize > 1) {
            float adjustSize = --textSize;
            GameLogger.logDebug(TAG, "adjustSize={}", adjustSize);
            paint.setTextSize(textSize);
            paint.getTextBounds(str, 0, str.length(), rect);
            needWidth = rect.width();
        }
        // Applied in pixels because getTextSize reports pixels. It runs even when no shrinking
        // took place.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
