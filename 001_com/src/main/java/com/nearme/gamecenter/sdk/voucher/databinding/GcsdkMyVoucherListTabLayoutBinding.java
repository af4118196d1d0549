/*
 * Implements ViewBinding for the voucher list tab layout by returning the stored root view from
 * getRoot.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GcsdkMyVoucherListTabLayoutBinding implements ViewBinding {
    private View root;

    @Override
    public View getRoot() {
        return root;
    }
}
