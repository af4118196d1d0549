/*
 * A TextView that, once its attributes are applied, moves to the sans-serif family and keeps the
 * style those attributes set; it is set once, at construction.
 */
package com.nearme.gamecenter.sdk.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the sans-serif face, whatever the style it is given.
 */
public class SansTextView extends TextView {

    public SansTextView(Context context) {
        this(context, null);
    }

    public SansTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SansTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface current = getTypeface();
        // A null typeface counts as NORMAL; otherwise the bold or italic bits carry over, so a
        // bold label stays bold in the new family.
        setTypeface(Typeface.create("sans-serif", current == null ? Typeface.NORMAL : current.getStyle()));
    }
}
