/*
 * Wraps a view tree whose top-level view is a FrameLayout, and serves that one view both as the
 * binding root and as the content container.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class GcsdkLayoutDialogRedEnvelopeWithdrawalBinding implements ViewBinding {
    public final FrameLayout contentLayout;
    private final FrameLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * The constructor is private, so bind is the only way to create an instance.
     */
    private GcsdkLayoutDialogRedEnvelopeWithdrawalBinding(FrameLayout rootView, FrameLayout contentLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Throws NullPointerException for a null view and ClassCastException for a non-FrameLayout;
     * contentLayout and getRootLayout then return the same object.
     */
    public static GcsdkLayoutDialogRedEnvelopeWithdrawalBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new GcsdkLayoutDialogRedEnvelopeWithdrawalBinding(frameLayout, frameLayout);
    }
}
