/*
 * Exposes a layout's top-level ScrollView through ViewBinding; getRoot returns the same object as
 * getRootLayout, typed as View.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class GcsdkLayoutHomeVipAmberBinding implements ViewBinding {
    private ScrollView rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public ScrollView getRootLayout() {
        return this.rootLayout;
    }
}
