/*
 * Binds a layout whose root is a single TextView: inflate builds the view, bind checks and casts
 * it, and getRoot returns it as a View.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.operation.R;

public final class GcsdkItemHomeBaseTabBinding implements ViewBinding {

    private final TextView rootView;

    private GcsdkItemHomeBaseTabBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public TextView getRootView() {
        return this.rootView;
    }

    public static GcsdkItemHomeBaseTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching; the addView below
        // attaches the view only when asked.
        View root = inflater.inflate(R.layout.gcsdk_item_home_base_tab, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static GcsdkItemHomeBaseTabBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must itself be a TextView; any other view type fails this cast with a
        // ClassCastException.
        return new GcsdkItemHomeBaseTabBinding((TextView) rootView);
    }
}
