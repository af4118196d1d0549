/*
 * Holds a LinearLayout root for this view binding; getRoot returns the field as a View, while
 * getRootView keeps the concrete type.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemVoucherSecondKillBinding implements ViewBinding {

    private LinearLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
