/*
 * Wraps a FrameLayout root for the ViewBinding interface: getRoot returns it as a plain View, and
 * getRootView returns the typed field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkVouStoreHomeBinding implements ViewBinding {
    private FrameLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

}
