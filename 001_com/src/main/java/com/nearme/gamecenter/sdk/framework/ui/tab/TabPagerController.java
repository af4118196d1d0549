/*
 * Keeps a list of tabs and a ViewPager in step in both directions. A click on a tab moves the
 * pager to that tab's position. A page change from the pager calls onTabSelected, which gives
 * every tab one onSelected or onUnselected call. At construction the first tab, or the requested
 * one, only receives onSelected; the pager's current page is left unchanged.
 */
package com.nearme.gamecenter.sdk.framework.ui.tab;

import android.view.View;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.util.List;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab的控制器
 *
 */
public class TabPagerController implements View.OnClickListener {

  private ViewPager  pager;

  private List<BaseTabView> tabs;

  public TabPagerController(ViewPager pager, List<BaseTabView> tabs) {
    this.pager = pager;
    this.tabs = tabs;
    selectFirstTab();
    registerPageListener();
  }

  public TabPagerController(ViewPager pager, List<BaseTabView> tabs,int initTabPosition) {
    this.pager = pager;
    this.tabs = tabs;
    selectTabAt(initTabPosition);
    registerPageListener();
  }

  private void selectFirstTab() {
    if (tabs.isEmpty()) {
      return;
    }
    tabs.get(0).onSelected();
  }

  private void selectTabAt(int initTabPosition) {
    if (tabs.isEmpty()) {
      return;
    }
    // Unlike selectFirstTab, the index is checked only for an empty list, so it must already lie
    // within the list.
    tabs.get(initTabPosition).onSelected();
  }

  private void registerPageListener() {
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public void onPageScrolled(int position, float offset, int offsetPixels) {
      }

      public void onPageSelected(int position) {
        onTabSelected(position);
      }

      public void onPageScrollStateChanged(int scrollState) {
      }
    });
  }

  /**
   * Each tab gets exactly one call. With three tabs and position 1, tabs 0 and 2 get onUnselected
   * and tab 1 gets onSelected; a position past the end leaves every tab unselected.
   */
  public void onTabSelected(int position) {
    GameLogger.logInfo("第{}个Tab被选中", position+1);
    for (BaseTabView tab : tabs) {
      if (tabs.size() > position && tab == tabs.get(position)) {
        tab.onSelected();
      } else {
        tab.onUnselected();
      }
    }
  }

  @Override
  public void onClick(View v) {
    if(pager ==null || tabs==null) {
      return;
    }
    BaseTabView tab = (BaseTabView) v;
    int position = tab.getPosition();
    if (position >= 0 && position < tabs.size()) {
      // A click on the tab that is already current first gives that tab onSelectSamePosition, and
      // then the pager is still asked to move to the same item.
      if (position == pager.getCurrentItem()) {
        tabs.get(position).onSelectSamePosition(position);
      }
      pager.setCurrentItem(position);
    } else {
      GameLogger.logDebug("position {} is out of index", position);
    }
  }
}
