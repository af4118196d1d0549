/*
 * Wraps a FrameLayout root for view binding: getRoot passes the stored field through getRootView
 * and returns it widened to View.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemMoreTimeVoucherBinding implements ViewBinding {

    private FrameLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }
}
