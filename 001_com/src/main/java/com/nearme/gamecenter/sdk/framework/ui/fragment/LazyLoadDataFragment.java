/*
 * Defers onLoadData until the fragment's view exists and it has been marked visible to the user,
 * whichever comes last, and runs it once per view lifecycle. onDestroyView resets all three flags,
 * so a recreated view loads again once it becomes visible.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class LazyLoadDataFragment extends BaseFragment {

    private boolean mIsViewCreated = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint of false only records invisibility; it never undoes a load that already ran.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        mIsVisible = false;
        mIsFirstLoad = true;
    }

    private void tryLoadData() {
        if (mIsViewCreated && mIsVisible && mIsFirstLoad) {
            onLoadData();
            mIsFirstLoad = false;
        }
    }

    protected abstract void onLoadData();
}
