/*
 * A plain View subclass with the three standard constructors, so it can be built in code or
 * inflated from layout XML. AlphaClickFeedback finds it by type among a view's direct children and
 * changes its alpha.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表项布局中的遮罩控件，点击时通过改变其透明度实现反馈<br/>
 */
public class ListItemCover extends View {

    public ListItemCover(final Context context) {
        super(context);
    }

    public ListItemCover(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemCover(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
