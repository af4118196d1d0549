/*
 * Checks that PagerSlidingView keeps its tab strip in step with its own ViewPager. Three
 * SlidingTabItem views are given through setData, and an adapter with the same page count is put
 * on getViewPager(). The view is then measured and laid out at a fixed size. Moving the pager to
 * page 2 must leave tab 2 selected and tab 0 not. The tabs are set first, then the adapter, and
 * layout is done before the page changes.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingViewTest {

    @Test
    public void turningThePagerSelectsItsTab() {
        Context context = RuntimeEnvironment.getApplication();
        PagerSlidingView view = new PagerSlidingView(context);
        // The list is final so getCount can read its size, and the same View objects are cast back
        // to SlidingTabItem for the checks.
        final List<View> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SlidingTabItem tab = new SlidingTabItem(context);
            tab.setText("tab" + i);
            tabs.add(tab);
        }
        view.setData(tabs);
        view.getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is tied to the tab count, so every page has a tab.
                return tabs.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object object) {
                return v == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A fixed 720 by 1280 size, because a detached view has no parent to size it.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);

        // Passing false turns off the smooth scroll, so the page change is immediate and no
        // animation has to run first.
        view.getViewPager().setCurrentItem(2, false);

        assertTrue(((SlidingTabItem) tabs.get(2)).isTabSelected());
        assertFalse(((SlidingTabItem) tabs.get(0)).isTabSelected());
    }
}
