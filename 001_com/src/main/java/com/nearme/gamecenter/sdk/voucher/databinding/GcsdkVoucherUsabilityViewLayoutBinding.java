/*
 * Holds typed references for the voucher usability screen, whose root is a ReboundLayout
 * containing a LoadingView, a GcsdkRecyclerView and a header view. inflate builds the tree and
 * passes it to bind, which finds the three children and constructs the binding, or throws if one
 * is missing.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;
import com.nearme.gamecenter.sdk.voucher.R;

public final class GcsdkVoucherUsabilityViewLayoutBinding implements ViewBinding {
    public final LoadingView emptyLoadingView;
    public final View header;
    private final ReboundLayout rootLayout;
    public final GcsdkRecyclerView usabilityList;

    /**
     * Arguments are positional and must match the order bind passes them: root, loading view,
     * list, header.
     */
    private GcsdkVoucherUsabilityViewLayoutBinding(ReboundLayout reboundLayout, LoadingView loadingView, GcsdkRecyclerView gcsdkRecyclerView, View view) {
        this.rootLayout = reboundLayout;
        this.emptyLoadingView = loadingView;
        this.usabilityList = gcsdkRecyclerView;
        this.header = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return getRootLayout();
    }

    public ReboundLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflation never attaches directly; the view is added to viewGroup only when z is true, so
     * viewGroup must then be non-null.
     */
    public static GcsdkVoucherUsabilityViewLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.gcsdk_voucher_usability_view_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    // Looks up every required child view; the last ID tried names the missing one.
    public static GcsdkVoucherUsabilityViewLayoutBinding bind(View view) {
        // Lookups run in the order lv_emptyPic, rv_usability, view_header, and stop at the first
        // null.
        int i = R.id.lv_emptyPic;
        LoadingView loadingView = (LoadingView) view.findViewById(i);
        if (loadingView != null) {
            i = R.id.rv_usability;
            GcsdkRecyclerView gcsdkRecyclerView = (GcsdkRecyclerView) view.findViewById(i);
            if (gcsdkRecyclerView != null) {
                i = R.id.view_header;
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    // The root is cast to ReboundLayout, so a root of another type throws
                    // ClassCastException even when all three children exist.
                    return new GcsdkVoucherUsabilityViewLayoutBinding((ReboundLayout) view, loadingView, gcsdkRecyclerView, findViewById);
                }
            }
        }
        // i holds the first ID whose lookup returned null, and getResourceName converts it to a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
