/*
 * Exposes a voucher usability item's root FrameLayout through the ViewBinding contract; getRoot
 * delegates to getRootLayout, which returns the private rootView field unchanged.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemVoucherUsabilityBinding implements ViewBinding {
    private FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public FrameLayout getRootLayout() {
        return this.rootView;
    }
}
