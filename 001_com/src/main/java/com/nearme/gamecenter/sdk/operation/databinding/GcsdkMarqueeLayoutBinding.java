/*
 * Exposes a layout's top-level RelativeLayout through ViewBinding; getRoot returns the same object
 * as getRootLayout, typed as View.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkMarqueeLayoutBinding implements ViewBinding {
    private RelativeLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }
}
