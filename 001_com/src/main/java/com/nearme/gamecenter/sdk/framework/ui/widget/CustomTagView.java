/*
 * A TextView with a rounded GradientDrawable background, small centred single-line text and
 * padding scaled to screen density. setTagHolder copies the text, the text colour and the fill
 * colour from a TagHolder into the view and its drawable.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small label in a rounded box, coloured from its TagHolder.
 */
public class CustomTagView extends TextView {

    /**
     * Kept as a field so setTagHolder can recolour the background without building a new one.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public CustomTagView(Context context) {
        this(context, null);
    }

    public CustomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 2, 4 and 1 below are dp values; multiplying by density gives pixels, and the int
        // casts truncate the padding.
        float density = context.getResources().getDisplayMetrics().density;
        mBackground.setCornerRadius(2 * density);
        setBackground(mBackground);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int horizontal = (int) (4 * density);
        int vertical = (int) (1 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setTagHolder(TagHolder tagHolder) {
        setText(tagHolder.getTxt());
        setTextColor(tagHolder.getTxtColor());
        mBackground.setColor(tagHolder.getBgColor());
    }
}
