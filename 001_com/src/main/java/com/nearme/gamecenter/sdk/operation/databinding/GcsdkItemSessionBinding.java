/*
 * Wraps a LinearLayout root for view binding: getRoot passes the stored field through getRootView
 * and returns it widened to View.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemSessionBinding implements ViewBinding {

    private LinearLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
