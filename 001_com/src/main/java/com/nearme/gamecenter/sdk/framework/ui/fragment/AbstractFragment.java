/*
 * Turns the fragment lifecycle into template hooks: data is loaded in onCreate, views are bound in
 * onViewCreated, data is bound on each onStart, and view and data are released in onDestroyView
 * and onDestroy, each hook running after the superclass callback. onCreateLayout is redeclared
 * abstract, so every subclass must supply its own view.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

public abstract class AbstractFragment extends BaseFragment {

    @Override
    protected abstract View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract void onLoadData(Bundle savedInstanceState);
    protected abstract void onBindView(View rootView);
    protected abstract void onBindData();
    protected abstract void onReleaseView();
    protected abstract void onReleaseData();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is null on first creation, so the arguments bundle is used; after recreation
        // the saved bundle is passed instead and the arguments are not consulted.
        onLoadData((savedInstanceState == null) ? getArguments() : savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(view);

    }

    @Override
    public void onStart() {
        super.onStart();
        onBindData();
    }

    @Override
    public Context getContext() {
        return SdkUtil.getApplicationContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onReleaseView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onReleaseData();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
