package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class GcsdkItemHomeBaseTabBinding implements ViewBinding {

    private TextView rootView;

    /**
     * The whole layout is a single TextView, so getRoot returns that TextView widened to View.
     */
    @Override
    public View getRoot() {
        return getRootView();
    }

    public TextView getRootView() {
        return this.rootView;
    }
}
