/*
 * A ScrollView that reports each new vertical scroll position to one listener;
 * PagerVerticalSlidingView uses it to keep its underline aligned with the scrolled tabs.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class PositionVerticalScroll extends ScrollView {
	private ScrollListener scrollListener;

	public PositionVerticalScroll(Context context) {
		this(context, null);
	}

	public PositionVerticalScroll(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PositionVerticalScroll(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Holds one listener: setting another replaces it, and null stops the callbacks.
	 */
	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		GameLogger.logDebug("PositionVerticalScroll onScrollChanged", " l::" + l + "t::" + t
		+"oldl::" + oldl + "oldt::" + oldt);
		if (null != this.scrollListener) {
			// Forwards only t, the vertical origin from View.onScrollChanged. l and the old
			// values are not passed on.
			this.scrollListener.onScrollChanged(t);
		}
	}

	/**
	 * The callback receives the new vertical scroll offset in pixels from the top of the content.
	 */
	public static interface ScrollListener {
		public void onScrollChanged(int distance);
	}
}
