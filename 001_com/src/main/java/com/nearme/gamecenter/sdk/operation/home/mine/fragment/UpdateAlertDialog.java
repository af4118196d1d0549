/*
 * Builds the dialog body in code: a vertical layout with a warning text and two buttons, under a
 * centred title set in onCreate and onLoadData. newInstance and setCommitCallback are the
 * interface's entry points. setCommitCallback returns this, so it can be chained after
 * newInstance. The commit button forwards its click to the stored listener, and the later button
 * dismisses.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.interactive.UpdateAlertDialogInterface;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * The plug-in's new-version dialog (UpdateAlertDialogInterface): "upgrade now" runs the commit
 * callback the caller set, "later" closes the dialog.
 */
public class UpdateAlertDialog extends AbstractDialogFragment implements UpdateAlertDialogInterface {

    /**
     * Null until setCommitCallback runs, and a commit click with no listener does nothing.
     */
    private View.OnClickListener mCommitCallback;

    @Override
    public UpdateAlertDialogInterface newInstance() {
        // Returns a fresh dialog rather than this one, so each instance carries its own callback.
        return new UpdateAlertDialog();
    }

    @Override
    public UpdateAlertDialogInterface setCommitCallback(View.OnClickListener listener) {
        mCommitCallback = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTittleStyle = TITTLE_STYLE_CENTER_DIALOG;
    }

    @Override
    protected void onLoadData(Bundle bundle) {
        mTittleString = getContext().getString(R.string.gcsdk_upgrade_dialog_new_version);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    protected void onBindView(View rootView) {
        // The cast holds because onCreateLayout returns a LinearLayout.
        LinearLayout layout = (LinearLayout) rootView;
        TextView desc = new TextView(getContext());
        desc.setText(R.string.gcsdk_upgrade_dialog_warn_desc);
        layout.addView(desc);
        Button commit = new Button(getContext());
        commit.setText(R.string.gcsdk_upgrade_dialog_upg_now);
        commit.setOnClickListener(v -> {
            // Read when the click happens, so a callback set after the view is bound still takes
            // effect.
            if (mCommitCallback != null) {
                mCommitCallback.onClick(v);
            }
        });
        layout.addView(commit);
        Button later = new Button(getContext());
        later.setText(R.string.gcsdk_upgrade_dialog_upg_later);
        // Only dismisses; the commit callback is not called.
        later.setOnClickListener(v -> dismiss());
        layout.addView(later);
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
