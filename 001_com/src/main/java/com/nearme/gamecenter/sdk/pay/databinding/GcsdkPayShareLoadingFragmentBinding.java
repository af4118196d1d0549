/*
 * Binds the gcsdk_pay_share_loading_fragment layout, an animation view and a tip text under an
 * SDKCustomConstraintLayout root. inflate builds the tree and passes its root to bind, which finds
 * both children and builds the binding through the private constructor. Both views are required; a
 * missing one ends binding with a NullPointerException naming its resource.
 */
package com.nearme.gamecenter.sdk.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.widget.SDKCustomConstraintLayout;
import com.oplus.anim.EffectiveAnimationView;

public final class GcsdkPayShareLoadingFragmentBinding implements ViewBinding {
    @NonNull
    private final SDKCustomConstraintLayout rootLayout;

    @NonNull
    public final EffectiveAnimationView shareLoadingView;

    @NonNull
    public final TextView tvPayShareLoadingTip;

    private GcsdkPayShareLoadingFragmentBinding(@NonNull SDKCustomConstraintLayout rootLayout,
            @NonNull EffectiveAnimationView shareLoadingView, @NonNull TextView tvPayShareLoadingTip) {
        this.rootLayout = rootLayout;
        this.shareLoadingView = shareLoadingView;
        this.tvPayShareLoadingTip = tvPayShareLoadingTip;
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
     * With attachToParent true a non-null parent is needed, as addView is called on it.
     */
    @NonNull
    public static GcsdkPayShareLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Inflated detached so the returned view is the layout's own root; when attachToParent is
        // set it is added afterwards.
        View root = inflater.inflate(R.layout.gcsdk_pay_share_loading_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GcsdkPayShareLoadingFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // shareLoadingView is checked first, so if both views are missing the error names
        // shareLoadingView.
        missingId: {
            id = R.id.shareLoadingView;
            EffectiveAnimationView shareLoadingView = rootView.findViewById(id);
            if (shareLoadingView == null) {
                break missingId;
            }

            id = R.id.tvPayShareLoadingTip;
            TextView tvPayShareLoadingTip = rootView.findViewById(id);
            if (tvPayShareLoadingTip == null) {
                break missingId;
            }

            // The cast requires the layout's root to be an SDKCustomConstraintLayout.
            return new GcsdkPayShareLoadingFragmentBinding((SDKCustomConstraintLayout) rootView, shareLoadingView,
                    tvPayShareLoadingTip);
        }
        // id still holds the ID of the failed lookup here, which getResourceName turns into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
