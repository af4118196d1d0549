/*
 * Checks that TabLinearLayout.bindClickViewPager links tab clicks to a ViewPager. A three-page
 * adapter and three stub tabs are bound. Clicking one tab must then move the pager to that tab's
 * index and leave only that tab marked selected. The stub records selection through its onSelected
 * and onUnselected callbacks, so the test sees the layout's effect without drawing any real tab.
 */
package com.nearme.gamecenter.sdk.framework.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabLinearLayoutTest {

    /**
     * Stub tab whose only state is the flag the base class's selection callbacks set, and its view
     * is a bare View because nothing visual is checked.
     */
    static class Tab extends BaseTabView<String> {
        boolean selected;

        Tab(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            return new View(getContext());
        }

        @Override
        protected void onSelected() {
            selected = true;
        }

        @Override
        protected void onUnselected() {
            selected = false;
        }
    }

    @Test
    public void clickingATabTurnsThePagerAndSelectsOnlyThatTab() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // A minimal adapter that follows the ViewPager contract: instantiateItem adds its page to
        // the container and returns it, and isViewFromObject compares by identity, so the pager
        // can match pages to positions.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count equals the number of tabs, so the clicked tab's index 2 is a valid
                // page.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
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
        List<BaseTabView> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabs.add(new Tab(context));
        }
        TabLinearLayout tabLayout = new TabLinearLayout(context);
        // Tabs are bound before the click, and their list positions become the page indexes the
        // pager moves to.
        tabLayout.bindClickViewPager(pager, tabs);

        // The pager starts at page 0, so a current item of 2 can only come from this click.
        tabs.get(2).performClick();

        assertEquals(2, pager.getCurrentItem());
        assertTrue(((Tab) tabs.get(2)).selected);
        // Tab 0 matches the pager's starting page, and checking it false shows the selection was
        // not left there or shared.
        assertFalse(((Tab) tabs.get(0)).selected);
    }
}
