/*
 * GridView whose height grows to fit every row instead of being limited by its parent.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Class Name : NoScrollBarGridView.
 * 不带滚动条、高度随内容展开的GridView。
 */
public class NoScrollBarGridView extends GridView {

    public NoScrollBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollBarGridView(Context context) {
        super(context);
    }

    public NoScrollBarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining
        // 30. Integer.MAX_VALUE >> 2 fits there, and with AT_MOST the GridView measures all rows
        // and takes their full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
