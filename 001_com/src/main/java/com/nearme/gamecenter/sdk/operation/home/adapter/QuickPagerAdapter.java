/*
 * Feeds a ViewPager from a fixed list of platform fragments. instantiateItem and destroyItem only
 * queue add, attach and detach steps on one shared FragmentTransaction. finishUpdate commits those
 * steps and runs them at once. setPrimaryItem moves the menu and user-visible flags to whichever
 * page is in front.
 */
package com.nearme.gamecenter.sdk.operation.home.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of platform fragments: each page's fragment is added to the
 * pager once, tagged by pager id and position, and is detached and re-attached as it leaves and
 * comes back, so its state is kept.
 */
public class QuickPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    /**
     * Opened by the first add, attach or detach of an update pass and cleared in finishUpdate, so
     * each pass commits at most one transaction.
     */
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;

    public QuickPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public Fragment getFragment(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // A pager with id 7 tags page 1 as "android:switcher:7:1". A fragment found under that tag
        // was detached earlier, so it is re-attached instead of being added a second time.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getFragment(position);
            curTransaction.add(container.getId(), fragment, tag);
        }
        // A page that is not the current primary one starts with its menu and user-visible hint
        // off; setPrimaryItem turns them on when it comes to the front.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state. executePendingTransactions then runs it at once, so the fragment views exist
            // before the pager calls isViewFromObject.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
