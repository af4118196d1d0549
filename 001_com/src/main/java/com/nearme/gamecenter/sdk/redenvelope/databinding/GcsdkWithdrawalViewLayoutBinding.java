/*
 * Exposes the withdrawal layout's root LinearLayout through ViewBinding, with getRoot delegating
 * to getRootLayout.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkWithdrawalViewLayoutBinding implements ViewBinding {
    private LinearLayout root;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return root;
    }
}
