/*
 * A ConstraintLayout subclass that adds nothing: its three constructors pass straight to the
 * parent, so it can be inflated from XML with or without a style attribute, or built in code.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The plug-in's ConstraintLayout, usable from XML and from code.
 */
public class GcsdkConstraintLayout extends ConstraintLayout {

    public GcsdkConstraintLayout(Context context) {
        super(context);
    }

    public GcsdkConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GcsdkConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
