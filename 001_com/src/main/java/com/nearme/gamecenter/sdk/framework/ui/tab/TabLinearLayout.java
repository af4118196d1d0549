/*
 * Lays out tab views in a row and wires them to a ViewPager. When a bind method is given a
 * non-empty tab list, those tabs are added as children; otherwise the BaseTabView children already
 * in the layout are used. Either way, each tab gets its list index as its position and shares a
 * single TabPagerController as its click listener. That controller also selects the initial tab
 * and follows the pager's page changes.
 */
package com.nearme.gamecenter.sdk.framework.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

/**
 * 具有Tab功能的线性布局
 *
 */
public class TabLinearLayout extends LinearLayout implements TabBindable {

    public TabLinearLayout(Context context) {
        this(context, null);
    }

    public TabLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs the child scan at construction; its result is discarded, and each bind method scans
        // the children again.
        collectTabs();
    }

    /**
     * 绑定Tab切换的ViewPager
     *
     * @param pager   要被绑定的ViewPager
     * @param tabList 构建tabList
     */
    @Override
    public void bindClickViewPager(ViewPager pager, List<BaseTabView> tabList) {
        GameLogger.logDebug("准备绑定Tab切换Pager, TabList is {}", tabList);
        boolean tabContentGenerated = false;
        // A null or empty list means the tabs already live in this layout, so they are collected
        // and not added a second time.
        if (tabList == null || tabList.size() <= 0) {
            tabContentGenerated = false;
            tabList = collectTabs();
        } else {
            tabContentGenerated = true;
        }
        TabPagerController controller = new TabPagerController(pager, tabList);

        int tabPosition = 0;
        for (BaseTabView baseTabView : tabList) {
            if (tabContentGenerated) {
                // Supplied tabs are appended after any existing children, so a tab's position can
                // differ from its child index.
                addView(baseTabView);
            }
            // Positions follow list order; for three supplied tabs they become 0, 1 and 2.
            baseTabView.setPosition(tabPosition++);
            baseTabView.setOnClickListener(controller);
        }
    }


    /**
     * 绑定Tab切换的ViewPager
     *
     * @param pager           要被绑定的ViewPager
     * @param tabList         构建tabList
     * @param initTabPosition 初始化选中位置
     */
    public void bindClickViewPager(ViewPager pager, List<BaseTabView> tabList, int initTabPosition) {
        GameLogger.logDebug("准备绑定Tab切换Pager, TabList is {}", tabList);
        boolean tabContentGenerated = false;
        if (tabList == null || tabList.size() <= 0) {
            tabContentGenerated = false;
            tabList = collectTabs();
        } else {
            tabContentGenerated = true;
        }
        // Same as the two-argument bind, except the controller calls onSelected on the tab at
        // initTabPosition instead of the first tab.
        TabPagerController controller = new TabPagerController(pager, tabList, initTabPosition);

        int tabPosition = 0;
        for (BaseTabView baseTabView : tabList) {
            if (tabContentGenerated) {
                addView(baseTabView);
            }
            baseTabView.setPosition(tabPosition++);
            baseTabView.setOnClickListener(controller);
        }
    }

    /**
     * Scans the direct children in order and keeps only BaseTabView instances, so other children,
     * such as dividers, are skipped and do not count toward tab positions.
     */
    private List<BaseTabView> collectTabs() {
        List<BaseTabView> baseTabViews = new ArrayList<>();
        for(int i=0; i<getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView instanceof BaseTabView) {
                baseTabViews.add((BaseTabView) childView);
            }
        }
        return baseTabViews;
    }
}
