/*
 * Wraps the my-voucher list layout, a FrameLayout root holding a loading view, a tab layout and a
 * view pager. inflate creates it under the parent without attaching, adds it when asked, then
 * calls bind. bind finds the three children by id in order and throws NullPointerException naming
 * the first missing id. The root is cast to FrameLayout only when the binding is constructed,
 * after all three lookups succeed.
 */
package com.nearme.gamecenter.sdk.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkViewPager;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.voucher.R;
import com.nearme.gamecenter.sdk.voucher.view.VoucherTabWithLineIndicatorLinearLayout;

public final class GcsdkMyVoucherListViewLayoutBinding implements ViewBinding {
    private final FrameLayout root;

    public final LoadingView loadingView;

    public final VoucherTabWithLineIndicatorLinearLayout tabLayout;

    public final GcsdkViewPager viewPager;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private GcsdkMyVoucherListViewLayoutBinding(FrameLayout root, LoadingView loadingView,
                                                VoucherTabWithLineIndicatorLinearLayout tabLayout, GcsdkViewPager viewPager) {
        this.root = root;
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public FrameLayout getRootLayout() {
        return root;
    }

    public static GcsdkMyVoucherListViewLayoutBinding inflate(LayoutInflater inflater,
                                                              ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the FrameLayout root that bind casts. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.gcsdk_my_voucher_list_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the last lookup attempted, so on fall-through it is the missing view's id. For
     * example, a missing vp_myVoucher is reported after the loading view and tabs were found.
     */
    public static GcsdkMyVoucherListViewLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.lv_myVoucherList;
            LoadingView loadingView = (LoadingView) rootView.findViewById(id);
            if (loadingView != null) {
                id = R.id.tl_myVoucher;
                VoucherTabWithLineIndicatorLinearLayout tabLayout =
                        (VoucherTabWithLineIndicatorLinearLayout) rootView.findViewById(id);
                if (tabLayout != null) {
                    id = R.id.vp_myVoucher;
                    GcsdkViewPager viewPager = (GcsdkViewPager) rootView.findViewById(id);
                    if (viewPager != null) {
                        // The FrameLayout cast is unchecked, so a root of another type throws
                        // ClassCastException here even though every child was found.
                        return new GcsdkMyVoucherListViewLayoutBinding((FrameLayout) rootView, loadingView, tabLayout,
                                viewPager);
                    }
                }
            }
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
