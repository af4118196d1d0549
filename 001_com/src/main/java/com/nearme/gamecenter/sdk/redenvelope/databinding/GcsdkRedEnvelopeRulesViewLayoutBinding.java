/*
 * Wraps the red-envelope rules layout. inflate builds it under the parent without attaching,
 * optionally adds it, then calls bind. bind casts the root to ReboundLayout, stores it as both
 * root and reboundLayout, and requires one child, the rules LinearLayout. If that child is absent,
 * bind throws NullPointerException with the id's resource name.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;
import com.nearme.gamecenter.sdk.redenvelope.R;

public final class GcsdkRedEnvelopeRulesViewLayoutBinding implements ViewBinding {
    private final ReboundLayout root;

    public final ReboundLayout reboundLayout;

    public final LinearLayout rulesLayout;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private GcsdkRedEnvelopeRulesViewLayoutBinding(ReboundLayout root, ReboundLayout reboundLayout, LinearLayout rulesLayout) {
        this.root = root;
        this.reboundLayout = reboundLayout;
        this.rulesLayout = rulesLayout;
    }

    public com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout getRootLayout() {
        return root;
    }

    public static GcsdkRedEnvelopeRulesViewLayoutBinding inflate(LayoutInflater inflater,
                                                                 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gcsdk_red_envelope_rules_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GcsdkRedEnvelopeRulesViewLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before id is assigned and before any lookup, so a root of the wrong
            // type fails with ClassCastException, not the missing-view exception.
            ReboundLayout reboundLayout = (ReboundLayout) rootView;
            id = R.id.gcsdk_red_envelop_lly_rules;
            LinearLayout rulesLayout = (LinearLayout) rootView.findViewById(id);
            if (rulesLayout != null) {
                // The cast root fills both the private root and the public reboundLayout field.
                return new com.nearme.gamecenter.sdk.redenvelope.databinding.GcsdkRedEnvelopeRulesViewLayoutBinding(
                        reboundLayout, reboundLayout, rulesLayout);
            }
        }
        // Reached only when rulesLayout is null, so id here is always
        // R.id.gcsdk_red_envelop_lly_rules.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
