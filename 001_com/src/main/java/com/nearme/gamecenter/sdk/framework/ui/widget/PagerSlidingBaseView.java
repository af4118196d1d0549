/*
 * Abstract FrameLayout that describes a tab strip paired with a GcsdkViewPager. Subclasses inflate
 * their own layout, fill the strip with tab views through setData, and pass sliding and animation
 * settings to the pager. Callers reach the pager through getViewPager.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public abstract class PagerSlidingBaseView extends FrameLayout{
    public PagerSlidingBaseView(Context context) {
        super(context);
    }

    public PagerSlidingBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21.
     */
    public PagerSlidingBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setItemLineColor(int tabLineColor);

    public abstract void setItemLineVisibility(int visibility);

    public abstract void setTabGap(int tabGap);

    public abstract void setSlidingEnable(int setSlidingEnable);

    public abstract void setHasScrollAnim(boolean hasScrollAnim);

    public abstract void setData(List<View> data);

    public abstract GcsdkViewPager getViewPager();
}
