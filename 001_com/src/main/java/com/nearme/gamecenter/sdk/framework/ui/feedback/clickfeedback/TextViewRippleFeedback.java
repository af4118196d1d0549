/*
 * Gives a TextView a ripple background through a task posted to the view's message queue. API 23
 * and up get a code-built rounded ripple, and earlier releases get a drawable resource.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.R;

import androidx.core.content.ContextCompat;

/**
 * 点击后，ripple动画<br/>
 */
public class TextViewRippleFeedback implements ClickFeedbackEffect {

    private static final String TAG = "k";

    @Override
    public void apply(final View widget) {
        // The cast fails for a view that is not a TextView; a null widget passes the cast and is
        // ignored.
        TextView actionView = (TextView) widget;
        if (actionView != null) {
            actionView.post(() -> applyRippleBackground(actionView));
        }
    }

    private static void applyRippleBackground(final TextView actionView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionView.setBackground(new RippleBackgroundDrawable(actionView.getContext()));
        } else {
            actionView.setBackground(
                    ContextCompat.getDrawable(actionView.getContext(),
                            R.drawable.gcsdk_color_text_ripple_bg));
        }
    }
}
