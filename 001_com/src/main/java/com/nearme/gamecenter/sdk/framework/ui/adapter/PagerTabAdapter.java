package com.nearme.gamecenter.sdk.framework.ui.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tabs of a PagerSlidingTabStripView and the size of its underline.
 */
public interface PagerTabAdapter {

    int getCount();

    /**
     * The tab view for position.
     */
    View getTabView(int position, ViewGroup parent);

    /**
     * Underline box: left and right are its horizontal edges within a tab (a width of 0 or less
     * means the whole tab), bottom minus top its height.
     */
    Rect getUnderlineRect();
}
