/*
 * Exposes a layout whose top-level view is a ReboundLayout through ViewBinding, with getRoot
 * forwarding to the typed getRootLayout accessor.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;

public final class GcsdkLayoutHomeMyZoneBinding implements ViewBinding {
    private ReboundLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public ReboundLayout getRootLayout() {
        return this.rootLayout;
    }
}
