/*
 * Binds a dialog layout whose root is a ScrollView: inflate creates the view, bind validates and
 * casts it, and both fields then refer to that one view.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.operation.R;

import java.util.Objects;

public final class GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding implements ViewBinding {

    private final ScrollView rootView;

    /**
     * Public handle to the root ScrollView; bind fills it with the same object as rootView, so the
     * two are interchangeable.
     */
    public final ScrollView scrollView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    private GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding(ScrollView rootView,
            ScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    public ScrollView getRootView() {
        return this.rootView;
    }

    public static GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated detached, with parent only supplying layout params; when attachToRoot is true
        // the view is added here, and parent must then be non-null.
        View root = inflater.inflate(R.layout.gcsdk_layout_dialog_red_envelope_bind_alipay_account,
                parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding bind(
            View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before any
        // cast runs.
        Objects.requireNonNull(rootView, "rootView");

        // The root itself is the ScrollView, so a root of any other class throws
        // ClassCastException here.
        ScrollView scrollView = (ScrollView) rootView;

        return new GcsdkLayoutDialogRedEnvelopeBindAlipayAccountBinding((ScrollView) rootView,
                scrollView);
    }
}
