package com.nearme.gamecenter.sdk.framework.ui.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * BaseNewStyleDialog of type SYSTEM (animated in and out by BaseDialog), whose frame is a
 * MaxWidthHeightLinearLayout so its height can be capped.
 */
public class BaseNewStyleSystemDialog extends BaseNewStyleDialog {

    public BaseNewStyleSystemDialog(Context context) {
        super(context, DialogType.SYSTEM);
    }

    public BaseNewStyleSystemDialog(Context context, int theme) {
        super(context, theme, DialogType.SYSTEM);
    }

    @Override
    protected LinearLayout createRootLayout(Context context) {
        return new MaxWidthHeightLinearLayout(context);
    }
}
