/*
 * Base class for the views a tab layout uses as tabs. The layout assigns each tab a zero-based
 * position, and TabPagerController calls onSelected or onUnselected as the pager's page changes.
 * Each tab starts unselected when its data is bound. Sorting tabs orders them by position.
 */
package com.nearme.gamecenter.sdk.framework.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;

/**
 * Tab层的基础View，继承自BaseView
 *
 * @param <T> 用于注入的数据
 * @see BaseView
 */
public abstract class BaseTabView<T> extends BaseView<T> implements Comparable {

    /**
     * Tab位置
     */
    protected int mPosition;

    public BaseTabView(Context context) {
        super(context);
    }

    public BaseTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBindData(View rootView, T data) {
        // 默认初始化时调用onUnselected
        onUnselected();
    }

    /**
     * 当Tab被选中时调用的方法
     */
    protected abstract void onSelected();

    /**
     * 获取当前Tab层次，Tab位置从0开始，依次增加
     *
     * @return Tab层的层次
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 当Tab被取消选中时调用的方法
     */
    protected abstract void onUnselected();

    /**
     * Orders tabs by their assigned position; for example, a tab at 2 compared with one at 5 gives
     * a negative result. Any argument that is not a BaseTabView throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        BaseTabView tabView = (BaseTabView) another;
        return Integer.compare(this.getPosition(), tabView.getPosition());
    }

    /**
     * 当选中与当前相同Tab位置时，调用此方法
     */
    public void onSelectSamePosition(int currentItem) {

    }

    /**
     * Set by TabLinearLayout when tabs are bound; TabPagerController's click handling reads it to
     * choose the pager page.
     */
    public void setPosition(int position) {
        mPosition = position;
    }
}
