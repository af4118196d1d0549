/*
 * Wraps a TextView root for the ViewBinding interface: getRoot returns it as a plain View, and
 * getRootView returns the typed field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class GcsdkVipPrivilegeWelDetailTabItemBinding implements ViewBinding {
    private TextView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public TextView getRootView() {
        return rootView;
    }

}
