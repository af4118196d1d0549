/*
 * Wraps the voucher description layout, whose LinearLayout root contains a ReboundLayout, a nested
 * scroll view and a header view. Here the ReboundLayout is a child found by id, not the root
 * itself. inflate builds the layout under the parent without attaching, optionally adds it, and
 * calls bind. bind checks the rebound layout, scroll view and header in that order and throws
 * NullPointerException naming the first id that finds nothing.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;
import com.nearme.gamecenter.sdk.voucher.R;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

public final class GcsdkVoucherDescriptionViewLayoutBinding implements ViewBinding {
    private final LinearLayout root;

    public final ReboundLayout reboundLayout;

    public final GcsdkNestedScrollView scrollView;

    public final View headerView;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private GcsdkVoucherDescriptionViewLayoutBinding(LinearLayout root, ReboundLayout reboundLayout,
                                                     GcsdkNestedScrollView scrollView, View headerView) {
        this.root = root;
        this.reboundLayout = reboundLayout;
        this.scrollView = scrollView;
        this.headerView = headerView;
    }

    public LinearLayout getRootLayout() {
        return root;
    }

    public static GcsdkVoucherDescriptionViewLayoutBinding inflate(LayoutInflater inflater,
                                                                   ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gcsdk_voucher_description_view_layout, parent, false);
        if (attachToParent) {
            // A null parent here throws at addView, since inflate was given attachToRoot false and
            // did not attach it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static GcsdkVoucherDescriptionViewLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gcsdk_rebound_layout;
            ReboundLayout reboundLayout = (ReboundLayout) rootView.findViewById(id);
            if (reboundLayout != null) {
                id = R.id.sv_root;
                GcsdkNestedScrollView scrollView = (GcsdkNestedScrollView) rootView.findViewById(id);
                if (scrollView != null) {
                    id = R.id.view_header;
                    // headerView is kept as a plain View, so no cast can fail for it; only its
                    // presence is checked.
                    View headerView = rootView.findViewById(id);
                    if (headerView != null) {
                        // The LinearLayout cast of the root comes last, after all three children
                        // are found, so a wrong root type shows up as ClassCastException rather
                        // than a missing-view error.
                        return new GcsdkVoucherDescriptionViewLayoutBinding((LinearLayout) rootView, reboundLayout,
                                scrollView, headerView);
                    }
                }
            }
        }
        // id holds the id of the failed lookup, for example R.id.sv_root when the scroll view is
        // missing, and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
