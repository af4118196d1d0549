/*
 * Wraps a RelativeLayout root for the ViewBinding interface: getRoot returns it as a plain View,
 * and getRootView returns the typed field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkWebLayoutBinding implements ViewBinding {
    private RelativeLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

}
