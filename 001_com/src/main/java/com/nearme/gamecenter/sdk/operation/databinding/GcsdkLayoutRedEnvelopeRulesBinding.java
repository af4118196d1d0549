/*
 * Binds the FrameLayout at the top of the gcsdk_layout_red_envelope_rules resource, made either by
 * inflating that resource or by wrapping an existing view with bind.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.operation.R;

import java.util.Objects;

public final class GcsdkLayoutRedEnvelopeRulesBinding implements ViewBinding {
    public final FrameLayout contentLayout;
    private final FrameLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    private GcsdkLayoutRedEnvelopeRulesBinding(FrameLayout rootView, FrameLayout contentLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Inflates without attaching and then calls addView when attachToParent is true, so parent
     * still provides layout parameters either way; that flag requires a non-null parent.
     */
    public static GcsdkLayoutRedEnvelopeRulesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gcsdk_layout_red_envelope_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for a null view and ClassCastException for a non-FrameLayout;
     * root and contentLayout end up as one object.
     */
    public static GcsdkLayoutRedEnvelopeRulesBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new GcsdkLayoutRedEnvelopeRulesBinding(frameLayout, frameLayout);
    }
}
