package com.nearme.gamecenter.sdk.framework.ui.adapter;

import android.content.Context;
import android.graphics.Rect;

/**
 * PagerTabAdapter whose underline spans the whole tab and is 2dp high.
 */
public abstract class PagerSlidingTabStripAdapter implements PagerTabAdapter {

    protected final Context mContext;

    public PagerSlidingTabStripAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Rect getUnderlineRect() {
        int height = (int) (2 * mContext.getResources().getDisplayMetrics().density);
        return new Rect(0, 0, 0, height);
    }
}
