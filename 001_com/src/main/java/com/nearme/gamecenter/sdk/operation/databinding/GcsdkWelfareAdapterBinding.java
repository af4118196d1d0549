/*
 * Wraps a LinearLayout root for the ViewBinding interface: getRoot returns it as a plain View, and
 * getRootView returns the typed field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkWelfareAdapterBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

}
