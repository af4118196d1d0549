/*
 * Binds the gcsdk_pay_share_error_fragment layout: an error image and two tip texts under an
 * SDKCustomConstraintLayout root. inflate builds the tree and passes its root to bind, which looks
 * up the three children in a fixed order and builds the binding through the private constructor.
 * All three views are required; the first one not found ends binding with a NullPointerException
 * naming its resource.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.widget.SDKCustomConstraintLayout;

public final class GcsdkPayShareErrorFragmentBinding implements ViewBinding {
    @NonNull
    private final SDKCustomConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivPayShareError;

    @NonNull
    public final TextView tvPayShareErrorTip;

    @NonNull
    public final TextView tvPayShareErrorTip2;

    /**
     * Reached only from bind, after each view has been found.
     */
    private GcsdkPayShareErrorFragmentBinding(@NonNull SDKCustomConstraintLayout rootLayout,
            @NonNull ImageView ivPayShareError, @NonNull TextView tvPayShareErrorTip,
            @NonNull TextView tvPayShareErrorTip2) {
        this.rootLayout = rootLayout;
        this.ivPayShareError = ivPayShareError;
        this.tvPayShareErrorTip = tvPayShareErrorTip;
        this.tvPayShareErrorTip2 = tvPayShareErrorTip2;
    }

    @NonNull
    public SDKCustomConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * parent may be null only when attachToParent is false, since the true case calls addView on
     * it.
     */
    @NonNull
    public static GcsdkPayShareErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind casts;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.gcsdk_pay_share_error_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GcsdkPayShareErrorFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // Lookups run in declaration order, so if both tip texts are missing the error names
        // tvPayShareErrorTip, the first one checked.
        missingId: {
            id = R.id.ivPayShareError;
            ImageView ivPayShareError = rootView.findViewById(id);
            if (ivPayShareError == null) {
                break missingId;
            }

            id = R.id.tvPayShareErrorTip;
            TextView tvPayShareErrorTip = rootView.findViewById(id);
            if (tvPayShareErrorTip == null) {
                break missingId;
            }

            id = R.id.tvPayShareErrorTip2;
            TextView tvPayShareErrorTip2 = rootView.findViewById(id);
            if (tvPayShareErrorTip2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be an SDKCustomConstraintLayout.
            return new GcsdkPayShareErrorFragmentBinding((SDKCustomConstraintLayout) rootView, ivPayShareError,
                    tvPayShareErrorTip, tvPayShareErrorTip2);
        }
        // Reached only by a break, when id still holds the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
