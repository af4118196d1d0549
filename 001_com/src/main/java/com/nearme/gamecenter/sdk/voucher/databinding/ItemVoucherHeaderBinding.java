/*
 * Exposes a voucher header item's root LinearLayout through the ViewBinding contract; getRoot
 * delegates to getRootLayout, which returns the private rootView field unchanged.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemVoucherHeaderBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
