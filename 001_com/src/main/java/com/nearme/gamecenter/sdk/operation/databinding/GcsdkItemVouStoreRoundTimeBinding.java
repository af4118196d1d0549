/*
 * Wraps a TextView root for view binding: getRoot passes the stored field through getRootView and
 * returns it widened to View.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemVouStoreRoundTimeBinding implements ViewBinding {

    private TextView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public TextView getRootView() {
        return this.rootView;
    }
}
