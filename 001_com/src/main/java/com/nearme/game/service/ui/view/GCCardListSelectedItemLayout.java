package com.nearme.game.service.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a card list: its background rounds the corners that belong to its place in the group
 * (1 first, 2 middle, 3 last, 4 the only row), so the rows together look like one card.
 */
public class GCCardListSelectedItemLayout extends LinearLayout {
    private static final float RADIUS_DP = 12f;
    private static final int CARD_COLOR = 0xFFFFFFFF;

    public GCCardListSelectedItemLayout(Context context) {
        super(context);
    }

    public GCCardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCCardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPositionInGroup(int position) {
        float r = RADIUS_DP * getResources().getDisplayMetrics().density;
        boolean top = position == 1 || position == 4;
        boolean bottom = position == 3 || position == 4;
        GradientDrawable background = new GradientDrawable();
        background.setColor(CARD_COLOR);
        background.setCornerRadii(new float[]{
                top ? r : 0, top ? r : 0, top ? r : 0, top ? r : 0,
                bottom ? r : 0, bottom ? r : 0, bottom ? r : 0, bottom ? r : 0});
        setBackground(background);
    }
}
