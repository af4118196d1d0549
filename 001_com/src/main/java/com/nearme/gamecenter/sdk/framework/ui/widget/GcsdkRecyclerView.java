/*
 * A RecyclerView subclass that adds no behaviour: each constructor forwards to the parent, so it
 * can be inflated from XML, with or without a default style, or built in code.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The plug-in's RecyclerView, usable from XML and from code.
 */
public class GcsdkRecyclerView extends RecyclerView {

    public GcsdkRecyclerView(Context context) {
        super(context);
    }

    public GcsdkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GcsdkRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
