/*
 * Tab item container for the strip views. It is a plain RelativeLayout, and its selected and
 * unSelected callbacks are empty. A tab's look therefore stays the same when its selection
 * changes, unless a subclass overrides them.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @Description Tab栏目
 */
public class PagerTabStripItemView extends RelativeLayout implements ITabStripItemView {

    public PagerTabStripItemView(Context context) {
        this(context, null);
    }

    public PagerTabStripItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTabStripItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void selected() {

    }

    @Override
    public void unSelected() {

    }
}
