/*
 * Holds a GcsdkNestedScrollView root for view binding; getRoot widens that field to View through
 * getRootView, which keeps the specific widget type.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

public final class GcsdkLadderRebateViewBinding implements ViewBinding {

    private GcsdkNestedScrollView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public GcsdkNestedScrollView getRootView() {
        return this.rootView;
    }
}
