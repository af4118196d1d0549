/*
 * Empty-state dialog page that shows a LoadingView in its retry state, with an optional tip text.
 * onLoadData reads the tip from the arguments. When the plugin implements RetryListener, tapping
 * the error view calls its onRetry.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;

public class NoDataFragment extends AbstractDialogFragment {

    public static final String BUNDLE_KEY_LOADING_TIP = "BUNDLE_KEY_LOADING_TIP";

    /**
     * Null when the page is created through the no-argument newInstance, or when the arguments
     * hold no tip.
     */
    protected String mLoadingTip; // 无数据时的提示语

    public static Fragment newInstance() {
        return new NoDataFragment();
    }

    public static Fragment newInstance(String tip) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_LOADING_TIP, tip);
        NoDataFragment noDataFragment = new NoDataFragment();
        noDataFragment.setArguments(bundle);
        return noDataFragment;
    }


    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        if (getArguments() == null) {
            return;
        }
        mLoadingTip = getArguments().getString(BUNDLE_KEY_LOADING_TIP);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linkedContainer = inflater.inflate(R.layout.gcsdk_framework_fragment_no_data_layout, container, false);
        LoadingView loadingView = (LoadingView) linkedContainer.findViewById(R.id.gcsdk_framework_fragment_no_data_loading);
        // The retry tap is wired only when the plugin implements RetryListener; otherwise no click
        // listener is set here.
        if (getPlugin() instanceof RetryListener) {
            loadingView.setErrorOnclickListener(view -> ((RetryListener) getPlugin()).onRetry());
        }
        // Shows whatever mLoadingTip holds when the layout is created, including null.
        loadingView.showRetry(mLoadingTip);
        return linkedContainer;
    }

    @Override
    protected void onBindView(View linkedContainer) {

    }

    @Override
    protected void onBindData() {

    }


    /**
     * Implemented by the plugin so that it can reload after the user taps retry.
     */
    public interface RetryListener {
        void onRetry();
    }
}
