/*
 * Wraps a RelativeLayout as the root of a ViewBinding, so getRoot hands back the same object as
 * getRootLayout, typed only as View.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkFaceRecognitionGuideLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootLayout;

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }
}
