/*
 * Wraps the views of the red-envelope flow-detail layout as typed public fields. inflate builds
 * the layout under the given parent without attaching it, adds it to the parent only when asked,
 * then passes the new root to bind. bind casts the root to ReboundLayout and finds eight required
 * children by id in a fixed order. The first lookup that returns null ends the search and becomes
 * a NullPointerException naming that id. The root is stored twice, as the private root and as the
 * public reboundLayout field.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout;
import com.nearme.gamecenter.sdk.redenvelope.R;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

public final class GcsdkRedEnvelopeFlowDetailViewLayoutBinding implements ViewBinding {
    /**
     * Same object as reboundLayout, because bind passes the cast root view for both constructor
     * arguments.
     */
    private final ReboundLayout root;

    public final GcsdkNestedScrollView contentScrollView;

    public final ReboundLayout reboundLayout;

    public final RelativeLayout flowDetailLayout;

    public final LoadingView loadingView;

    public final ProgressBar progressBar;

    public final RelativeLayout loadingLayout;

    public final RelativeLayout openLayout;

    public final GcsdkRecyclerView recyclerView;

    public final TextView openTextView;

    /**
     * Meets the ViewBinding contract by returning the ReboundLayout root, widened to View.
     */
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Private, so instances come only from bind, which calls it after every lookup has returned a
     * non-null view.
     */
    private GcsdkRedEnvelopeFlowDetailViewLayoutBinding(ReboundLayout root, GcsdkNestedScrollView contentScrollView,
                                                        ReboundLayout reboundLayout, RelativeLayout flowDetailLayout, LoadingView loadingView,
                                                        ProgressBar progressBar, RelativeLayout loadingLayout, RelativeLayout openLayout,
                                                        GcsdkRecyclerView recyclerView, TextView openTextView) {
        this.root = root;
        this.contentScrollView = contentScrollView;
        this.reboundLayout = reboundLayout;
        this.flowDetailLayout = flowDetailLayout;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
        this.openLayout = openLayout;
        this.recyclerView = recyclerView;
        this.openTextView = openTextView;
    }

    public com.nearme.gamecenter.sdk.framework.widget.rebound.ReboundLayout getRootLayout() {
        return root;
    }

    public static GcsdkRedEnvelopeFlowDetailViewLayoutBinding inflate(LayoutInflater inflater,
                                                                      ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and bind needs that root for its cast; the parent still supplies layout params. A null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.gcsdk_red_envelope_flow_detail_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested check sets id before its lookup, so when a lookup fails and control falls out of
     * the labeled block, id still holds that view's id. For example, if lv_flowDetail is absent,
     * id ends as R.id.lv_flowDetail and the exception names it; views after it are never looked
     * up.
     */
    public static GcsdkRedEnvelopeFlowDetailViewLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gcsdk_content_scroll_view;
            GcsdkNestedScrollView contentScrollView = (GcsdkNestedScrollView) rootView.findViewById(id);
            if (contentScrollView != null) {
                // The root is cast without a check, so a root of another type fails here with
                // ClassCastException rather than the missing-view exception; the cast only runs
                // once contentScrollView has been found.
                ReboundLayout reboundLayout = (ReboundLayout) rootView;
                id = R.id.lly_flowDetail;
                RelativeLayout flowDetailLayout = (RelativeLayout) rootView.findViewById(id);
                if (flowDetailLayout != null) {
                    id = R.id.lv_flowDetail;
                    LoadingView loadingView = (LoadingView) rootView.findViewById(id);
                    if (loadingView != null) {
                        id = R.id.pb_flowDetailLoad;
                        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
                        if (progressBar != null) {
                            id = R.id.rly_flowDetailLoading;
                            RelativeLayout loadingLayout = (RelativeLayout) rootView.findViewById(id);
                            if (loadingLayout != null) {
                                id = R.id.rly_flowDetailOpen;
                                RelativeLayout openLayout = (RelativeLayout) rootView.findViewById(id);
                                if (openLayout != null) {
                                    id = R.id.rv_flowDetail;
                                    GcsdkRecyclerView recyclerView = (GcsdkRecyclerView) rootView.findViewById(id);
                                    if (recyclerView != null) {
                                        id = R.id.tv_open;
                                        TextView openTextView = (TextView) rootView.findViewById(id);
                                        if (openTextView != null) {
                                            return new com.nearme.gamecenter.sdk.redenvelope.databinding.GcsdkRedEnvelopeFlowDetailViewLayoutBinding(
                                                    reboundLayout, contentScrollView, reboundLayout, flowDetailLayout,
                                                    loadingView, progressBar, loadingLayout, openLayout, recyclerView,
                                                    openTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name for the message, only on the failure
        // path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
