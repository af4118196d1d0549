/*
 * Exposes a layout's top-level LinearLayout through the ViewBinding interface, with getRoot
 * delegating to the typed getRootLayout accessor.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkLimitWelfareWideBinding implements ViewBinding {
    private LinearLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }
}
