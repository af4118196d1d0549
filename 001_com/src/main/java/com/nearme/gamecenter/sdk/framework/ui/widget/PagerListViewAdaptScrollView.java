/*
 * PagerListView that asks for as much height as it can use. This lets it list all its rows when it
 * is placed inside another scrolling container, with the outer container doing the scrolling.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PagerListViewAdaptScrollView extends PagerListView {
	
	public PagerListViewAdaptScrollView(Context context) {
		super(context);
	}
	
	public PagerListViewAdaptScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PagerListViewAdaptScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with a huge AT_MOST height so the list expands fully inside a scroll view
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// A MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits.
		// Integer.MAX_VALUE >> 2 is 536870911, which fits.
		super.onMeasure(widthMeasureSpec, expandSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
	}
	
}
