/*
 * Gives every AbstractDialogFragment hook an empty body, so the dialog shows only the frame and
 * title bar unless a subclass overrides them. It also adds a settable untyped result callback,
 * which nothing here calls, and a key handler that returns false.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AbstractForResultDialogFragment extends AbstractDialogFragment {

    public interface ResultCallback<T> {
        void onResultData(T resultData);
    }

    protected ResultCallback resultCallback;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onLoadData(Bundle bundle) {

    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onBindView(View mRootView) {

    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }
}
