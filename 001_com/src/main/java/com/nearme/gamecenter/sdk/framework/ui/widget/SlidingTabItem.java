/*
 * A vertical LinearLayout with a title TextView above an underline View that is 2 dp high. Each
 * setter that changes colours, the underline switch or the selection stores its value and then
 * calls refresh. refresh uses mSelected to pick the text colour, background colour and typeface,
 * and sets the underline's visibility. setUnderLineColor paints the line directly instead. The
 * constructor ends with unSelected, so a new tab starts with the unselected look.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text tab with an optional underline under it. Selected and unselected tabs differ in text
 * colour, background colour and weight; the underline shows only on the selected tab, and only
 * when it is switched on.
 */
public class SlidingTabItem extends LinearLayout implements ITabStripItemView {

    private final TextView mTitleView;
    private final View mUnderLineView;
    private int mSelectedTextColor = Color.WHITE;
    /**
     * ARGB white with alpha 0x8C, so unselected text is partly see-through.
     */
    private int mUnselectedTextColor = 0x8CFFFFFF;
    private int mSelectedBgColor = Color.TRANSPARENT;
    private int mUnselectedBgColor = Color.TRANSPARENT;
    private boolean mUnderLineOn = true;
    /**
     * Decides every state-dependent look in refresh; it stays false until selected is called.
     */
    private boolean mSelected;

    public SlidingTabItem(Context context) {
        this(context, null);
    }

    public SlidingTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mUnderLineView = new View(context);
        mUnderLineView.setBackgroundColor(Color.WHITE);
        // 2 dp in pixels, truncated to int. The same value is used as the top margin, so the gap
        // between text and line equals the line's height.
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
        lineParams.topMargin = lineHeight;
        addView(mUnderLineView, lineParams);
        // refresh touches both child views, so it can run only after both have been created above.
        unSelected();
    }

    public void setText(String text) {
        mTitleView.setText(text);
    }

    /**
     * Text colours for the selected and the unselected state.
     */
    public void setTextColor(int selectedColor, int unselectedColor) {
        mSelectedTextColor = selectedColor;
        mUnselectedTextColor = unselectedColor;
        refresh();
    }

    /**
     * Background colours for the selected and the unselected state.
     */
    public void setBackGroundColor(int selectedColor, int unselectedColor) {
        mSelectedBgColor = selectedColor;
        mUnselectedBgColor = unselectedColor;
        refresh();
    }

    public void setUnderLineColor(int color) {
        // Set on the view and not stored, and refresh never touches it, so the colour survives
        // selection changes.
        mUnderLineView.setBackgroundColor(color);
    }

    public void setUnderLineOn(boolean underLineOn) {
        mUnderLineOn = underLineOn;
        refresh();
    }

    @Override
    public void selected() {
        mSelected = true;
        refresh();
    }

    @Override
    public void unSelected() {
        mSelected = false;
        refresh();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public boolean isTabSelected() {
        return mSelected;
    }

    private void refresh() {
        mTitleView.setTextColor(mSelected ? mSelectedTextColor : mUnselectedTextColor);
        mTitleView.setTypeface(mSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setBackgroundColor(mSelected ? mSelectedBgColor : mUnselectedBgColor);
        // When the underline is switched off it is GONE, so neither the line nor its margin takes
        // space. When it is on and the tab is unselected it is INVISIBLE, which keeps its space so
        // the text does not shift when the selection changes.
        mUnderLineView.setVisibility(mUnderLineOn ? (mSelected ? VISIBLE : INVISIBLE) : GONE);
    }
}
