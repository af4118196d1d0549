/*
 * Binds the gcsdk_voucher_shell_layout layout, whose root view is itself the FrameLayout, so
 * rootView and the public layout field hold the same object. inflate builds the view tree and then
 * hands it to bind.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.operation.R;

import java.util.Objects;

public final class GcsdkVoucherShellLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout layout;

    @Override
    public View getRoot() {
        return getRootView();
    }

    private GcsdkVoucherShellLayoutBinding(FrameLayout rootView, FrameLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    public FrameLayout getRootView() {
        return rootView;
    }


    public static GcsdkVoucherShellLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply only layout params; when
        // attachToParent is true, the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.gcsdk_voucher_shell_layout, parent, false);
        if (attachToParent) {
            
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static GcsdkVoucherShellLayoutBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
  FrameLayout layout; 
  
    // Throws ClassCastException if the inflated root is not a FrameLayout.
    layout = (FrameLayout) rootView;
  
        return new GcsdkVoucherShellLayoutBinding(layout
    , layout
    );
    }
}
