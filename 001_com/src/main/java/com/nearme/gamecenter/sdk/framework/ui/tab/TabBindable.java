package com.nearme.gamecenter.sdk.framework.ui.tab;

import java.util.List;

import androidx.viewpager.widget.ViewPager;

/**
 * 表明一个组件可以绑定Tab和ViewPager.
 */
public interface TabBindable {

    /**
     * 绑定Tab与ViewPager
     *
     * @param pager   ViewPager对象
     * @param tabList Tab的List
     */
    void bindClickViewPager(ViewPager pager, List<BaseTabView> tabList);
}
