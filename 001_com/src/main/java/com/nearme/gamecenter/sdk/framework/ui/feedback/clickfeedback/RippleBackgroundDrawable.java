/*
 * A ripple background whose content layer is transparent and whose mask is a pill-shaped
 * RoundRectDrawable, so only the ripple shows and it stays inside the rounded shape. It also sets
 * 8 dp horizontal and 4 dp vertical padding.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

/**
 * 带内边距的圆角 RippleDrawable
 */
class RippleBackgroundDrawable extends RippleDrawable {

    private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    private Context context;

    public RippleBackgroundDrawable(Context context) {
        // The ripple colour comes from a resource and is swapped for transparent while the view is
        // disabled.
        super(RippleColors.createColorStateList(
                context.getResources().getColor(R.color.gcsdk_color_text_ripple_bg_color),
                TRANSPARENT_COLOR),
                new ColorDrawable(TRANSPARENT_COLOR),
                new RoundRectDrawable()
        );
        this.context = context;
        applyPadding();
    }

    private void applyPadding() {
        int hPadding = DensityUtil.dpToPx(context, 8f);
        int vPadding = DensityUtil.dpToPx(context, 4f);
        setPadding(hPadding, vPadding, hPadding, vPadding);

    }
}
