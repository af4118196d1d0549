/*
 * Binds a layout whose root is a FrameLayout; it offers only bind, so callers pass in a view they
 * have already inflated.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Same object as rootView: bind passes the one cast view into both constructor slots.
     */
    public final FrameLayout frameLayout;

    @Override
    public View getRoot() {
        return getRootView();
    }

    private GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding(FrameLayout rootView,
            FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding bind(
            View rootView) {
        // A null root throws NullPointerException with message rootView; a non-FrameLayout root
        // then fails the cast below.
        Objects.requireNonNull(rootView, "rootView");

        FrameLayout frameLayout = (FrameLayout) rootView;

        return new GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding((FrameLayout) rootView,
                frameLayout);
    }
}
