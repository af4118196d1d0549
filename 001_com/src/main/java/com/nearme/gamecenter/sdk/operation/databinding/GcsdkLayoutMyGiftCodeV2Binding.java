/*
 * Exposes a layout's top-level FrameLayout through the ViewBinding interface, with getRoot
 * delegating to the typed getRootLayout accessor.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkLayoutMyGiftCodeV2Binding implements ViewBinding {
    private FrameLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }
}
