/*
 * Wraps a SansTextView root for the ViewBinding interface: getRoot returns it as a plain View, and
 * getRootView returns the typed SansTextView field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.base.widget.SansTextView;

public final class GcsdkWelCentSignDetailHeaderBinding implements ViewBinding {
    private SansTextView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public SansTextView getRootView() {
        return rootView;
    }

}
