/*
 * Draws one tab of the horizontal strip, made of a title and an underline inflated from its
 * layout. selected shows the title in gcsdk_white_100 with a visible underline of the same colour.
 * unSelected uses gcsdk_white_60, a normal typeface and a hidden underline. All four neighbour
 * callbacks are empty here, so only selected and unSelected change how this tab looks.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

public class OS14HorizontalSlidingTabItem extends OS14BaseSlidingTabItem {

    private View mTabLayout;
    private TextView mTabTitleView;
    private View mTabUnderLineView;

    public OS14HorizontalSlidingTabItem(Context context) {
        this(context, null);
    }

    public OS14HorizontalSlidingTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OS14HorizontalSlidingTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.gcsdk_os14_horizontal_tab_layout_item, this);
        mTabLayout = contentView.findViewById(R.id.gcsdk_os14_horizontal_sliding_tab_layout_item);
        mTabTitleView = contentView.findViewById(R.id.gcsdk_os14_horizontal_sliding_tab_layout_item_text);
        mTabUnderLineView = contentView.findViewById(R.id.gcsdk_os14_horizontal_sliding_tab_layout_item_underline);
    }

    /**
     * The arguments are dp, converted to pixels with DensityUtil. Top and bottom padding become 0,
     * and nothing happens if the inflated layout has no tab view.
     */
    public void setTabLayoutHorizontalPadding(int left, int right) {
        if (mTabLayout != null) {
            mTabLayout.setPadding(DensityUtil.dpToPx(getContext(), left), 0, DensityUtil.dpToPx(getContext(), right), 0);
        }
    }

    @Override
    public void leftNeighborSelected() {
    }

    @Override
    public void rightNeighborSelected() {
    }

    @Override
    public void topNeighborSelected() {
    }

    @Override
    public void bottomNeighborSelected() {

    }

    @Override
    public void selected() {
        // The title text and the underline use the same colour resource. The typeface is not
        // touched here.
        mTabTitleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_100));
        mTabUnderLineView.setVisibility(View.VISIBLE);
        mTabUnderLineView.setBackgroundColor(getContext().getResources().getColor(R.color.gcsdk_white_100));
    }

    @Override
    public void unSelected() {
        mTabTitleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_60));
        mTabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // INVISIBLE keeps the underline's space, unlike GONE, so the tab's measured size stays the
        // same across states.
        mTabUnderLineView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setText(String text) {
        mTabTitleView.setText(text);
    }
}
