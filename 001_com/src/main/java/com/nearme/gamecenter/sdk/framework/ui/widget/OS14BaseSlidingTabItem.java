/*
 * Abstract LinearLayout base for items in a sliding tab strip. Subclasses supply the text and
 * react when the item itself is selected or unselected, and when its top, bottom, left or right
 * neighbour is selected, as the two implemented interfaces require.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class OS14BaseSlidingTabItem extends LinearLayout implements INeighborTabItemNotification,
        ITabStripItemView {

    public OS14BaseSlidingTabItem(Context context) {
        super(context);
    }

    public OS14BaseSlidingTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OS14BaseSlidingTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21.
     */
    public OS14BaseSlidingTabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public abstract void bottomNeighborSelected();

    @Override
    public abstract void leftNeighborSelected();

    @Override
    public abstract void rightNeighborSelected();

    @Override
    public abstract void selected();

    public abstract void setText(String text);

    @Override
    public abstract void topNeighborSelected();

    @Override
    public abstract void unSelected();
}
