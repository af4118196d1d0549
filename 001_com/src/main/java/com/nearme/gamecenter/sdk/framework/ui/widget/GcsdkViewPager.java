package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The plug-in's ViewPager, usable from XML and from code; CustomViewPager adds the sliding modes.
 */
public class GcsdkViewPager extends ViewPager {

    public GcsdkViewPager(Context context) {
        super(context);
    }

    public GcsdkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
