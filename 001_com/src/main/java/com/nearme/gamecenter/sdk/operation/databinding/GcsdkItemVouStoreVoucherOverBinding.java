/*
 * Holds a FrameLayout root for this view binding; getRoot returns the field as a View, while
 * getRootView keeps the concrete type.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemVouStoreVoucherOverBinding implements ViewBinding {

    private FrameLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }
}
