/*
 * Wraps a LinearLayout as the root of a ViewBinding; getRoot returns exactly the object from
 * getRootLayout, widened to a plain View.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkFaceVerifyFailedDialogBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }
}
