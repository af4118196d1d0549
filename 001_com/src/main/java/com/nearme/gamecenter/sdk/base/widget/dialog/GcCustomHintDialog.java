package com.nearme.gamecenter.sdk.base.widget.dialog;

import android.content.Context;

/**
 * The custom hint dialog a DialogBuilder makes.
 */
public class GcCustomHintDialog extends CommonDialog {
    protected GcCustomHintDialog(Context context, DialogBuilder builder) {
        super(context, builder);
    }
}
