/*
 * Holds a RelativeLayout root for this view binding; getRoot returns the field as a View, while
 * getRootView keeps the concrete type.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemMyGiftCodeBinding implements ViewBinding {

    private RelativeLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
