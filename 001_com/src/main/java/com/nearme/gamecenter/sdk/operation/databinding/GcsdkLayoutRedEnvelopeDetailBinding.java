/*
 * Binds the FrameLayout at the top of the gcsdk_layout_red_envelope_detail resource, made either
 * by inflating that resource or by wrapping an existing view with bind.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.operation.R;

import java.util.Objects;

public final class GcsdkLayoutRedEnvelopeDetailBinding implements ViewBinding {
    public final FrameLayout contentLayout;
    private final FrameLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    private GcsdkLayoutRedEnvelopeDetailBinding(FrameLayout rootView, FrameLayout contentLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Inflates with attach set to false and then adds the root itself, so parent still supplies
     * layout parameters while the caller's flag decides attachment; parent must be non-null when
     * the flag is true.
     */
    public static GcsdkLayoutRedEnvelopeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gcsdk_layout_red_envelope_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for a null view and ClassCastException for a non-FrameLayout;
     * the one view fills both the root and contentLayout.
     */
    public static GcsdkLayoutRedEnvelopeDetailBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new GcsdkLayoutRedEnvelopeDetailBinding(frameLayout, frameLayout);
    }
}
