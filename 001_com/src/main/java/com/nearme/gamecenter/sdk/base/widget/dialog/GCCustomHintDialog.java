package com.nearme.gamecenter.sdk.base.widget.dialog;

import android.content.Context;

/**
 * The dialog DialogBuilder.create() and build() return.
 */
public class GCCustomHintDialog extends GcCustomHintDialog {
    protected GCCustomHintDialog(Context context, DialogBuilder builder) {
        super(context, builder);
    }
}
