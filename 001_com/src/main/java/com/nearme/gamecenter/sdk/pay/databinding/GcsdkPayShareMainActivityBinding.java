/*
 * Wraps an SDKCustomConstraintLayout as a ViewBinding root; getRoot returns the object from
 * getRootLayout, typed only as View.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.widget.SDKCustomConstraintLayout;

public final class GcsdkPayShareMainActivityBinding implements ViewBinding {
    @NonNull
    private SDKCustomConstraintLayout rootLayout;

    @NonNull
    public SDKCustomConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }
}
