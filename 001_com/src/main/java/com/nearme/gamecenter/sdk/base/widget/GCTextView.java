/*
 * Adds nothing to SansTextView: each constructor passes its arguments straight to the matching
 * constructor of the parent.
 */
package com.nearme.gamecenter.sdk.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plug-in's text view (sans-serif).
 */
public class GCTextView extends SansTextView {

    public GCTextView(Context context) {
        super(context);
    }

    public GCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
