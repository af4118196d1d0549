/*
 * Draws one tab of the vertical strip. It inflates its layout, using view ids that carry
 * horizontal names, and switches the title colour and the tab's background between four looks. The
 * selected tab gets a transparent background. The tabs just above and just below it each get their
 * own drawable, and every other tab gets the plain item background. Left and right neighbour
 * callbacks do nothing.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.R;

public class OS14VerticalSlidingTabItem extends OS14BaseSlidingTabItem {

	public View mTabLayout;
    public TextView mTabTitleView;

	public OS14VerticalSlidingTabItem(Context context) {
		this(context, null);
	}
	
	public OS14VerticalSlidingTabItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OS14VerticalSlidingTabItem(Context context, AttributeSet attrs,
									  int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.gcsdk_os14_vertical_tab_layout_item, this);
		mTabLayout = contentView.findViewById(R.id.gcsdk_os14_horizontal_sliding_tab_layout_item);
		mTabTitleView = contentView.findViewById(R.id.gcsdk_os14_horizontal_sliding_tab_layout_item_text);
	}

	@Override
	public void leftNeighborSelected() {
	}

	@Override
	public void rightNeighborSelected() {
	}

	@Override
	public void topNeighborSelected() {
		// This tab sits directly below the selected one, because the pager calls this for position
		// + 1.
		mTabTitleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_60));
		mTabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTabLayout.setBackground(getContext().getDrawable(R.drawable.gcsdk_page_sliding_item_rt_bg));
	}

	@Override
	public void bottomNeighborSelected() {
		// This tab sits directly above the selected one, because the pager calls this for position
		// - 1.
		mTabTitleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_60));
		mTabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTabLayout.setBackground(getContext().getDrawable(R.drawable.gcsdk_pager_sliding_item_rb_bg));
	}

	@Override
	public void selected() {
		mTabTitleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_100));
		// ColorDrawable(0) is fully transparent. The typeface stays as the earlier state left it.
		mTabLayout.setBackground(new ColorDrawable(0));
	}

	@Override
	public void unSelected() {
		mTabTitleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_60));
		mTabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTabLayout.setBackground(getContext().getDrawable(R.drawable.gcsdk_pager_sliding_item_bg));
	}

	@Override
	public void setText(String text) {
		mTabTitleView.setText(text);
	}
}
