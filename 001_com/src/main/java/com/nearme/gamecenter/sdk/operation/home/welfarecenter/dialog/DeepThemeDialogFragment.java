/*
 * Base for dialogs that set the base title style to 4 in onCreate and dismiss when the root view
 * is tapped. Subclasses may replace that click listener after calling super.onViewCreated.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.os.Bundle;
import android.view.View;

import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;

public abstract class DeepThemeDialogFragment extends AbstractDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTittleStyle = 4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
