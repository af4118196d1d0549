package com.nearme.gamecenter.sdk.framework.ui.dialog;

import android.content.Context;
import android.widget.TextView;

/**
 * BaseNewStyleDialog with a single confirm button, which dismisses the dialog unless
 * setOnConfirmListener gives it another action.
 */
public class BaseConfirmDialog extends BaseNewStyleDialog {

    /**
     * Same view as mTitleTxt.
     */
    protected TextView titleView;

    public BaseConfirmDialog(Context context) {
        super(context);
        titleView = mTitleTxt;
        setConfirmButton(context.getString(android.R.string.ok), null);
    }

    public void setOnConfirmListener(android.view.View.OnClickListener listener) {
        mConfirmBtn.setOnClickListener(listener);
    }
}
