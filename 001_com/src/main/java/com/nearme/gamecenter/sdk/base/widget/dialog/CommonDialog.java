/*
 * A Dialog whose content is built in code from a DialogBuilder's fields at construction. It stacks
 * an optional close icon at the end, an optional title, the message, then a row or stack of
 * buttons. Button clicks go to the builder's listener, or dismiss the dialog when none was given.
 * show() shows at once or posts a delayed show on the main looper. dismiss() removes that pending
 * post, so dismissing before the delay ends keeps the dialog from appearing.
 */
package com.nearme.gamecenter.sdk.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A hint dialog built from a DialogBuilder: optional title, a message, one or two buttons and an
 * optional close icon. It may be shown after a delay.
 */
public class CommonDialog extends Dialog {
    private final long showDelayMs;
    private final Context ownerContext;
    /**
     * Bound to the main looper so the delayed show runs on the UI thread, whatever thread called
     * show().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedShow = new Runnable() {
        @Override
        public void run() {
            // a page closed during the delay has no window left to show on
            if (!(ownerContext instanceof Activity) || (!((Activity) ownerContext).isFinishing()
                    && !((Activity) ownerContext).isDestroyed())) {
                // Calls the Dialog show directly; this class's show() would post again when a
                // delay is set.
                CommonDialog.super.show();
            }
        }
    };

    protected CommonDialog(Context context, DialogBuilder builder) {
        super(context);
        this.showDelayMs = builder.showDelayMs;
        this.ownerContext = context;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setContentView(buildContent(context, builder));
    }

    private View buildContent(Context context, final DialogBuilder b) {
        int pad = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (b.showCloseIcon) {
            ImageView close = new ImageView(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24));
            lp.gravity = Gravity.END;
            root.addView(close, lp);
        }
        // The title needs both showTitle and non-empty text, while the message is left out only
        // when empty.
        if (b.showTitle && !TextUtils.isEmpty(b.title)) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setTextSize(17);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(b.message)) {
            TextView message = new TextView(context);
            message.setText(b.message);
            message.setTextSize(14);
            message.setPadding(0, dp(context, 12), 0, dp(context, 12));
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(context);
        // Stacked vertically when fullWidthButtons is set, else laid out side by side.
        buttons.setOrientation(b.fullWidthButtons ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // The negative button is added first, so in a row it sits left of the positive one.
        // singleButton drops it even when its text is set, and with neither text the row stays
        // empty.
        if (!b.singleButton && b.negativeText != null) {
            buttons.addView(button(context, b.negativeText, b.negativeListener), buttonParams(b));
        }
        if (b.positiveText != null) {
            buttons.addView(button(context, b.positiveText, b.positiveListener), buttonParams(b));
        }
        root.addView(buttons);
        return root;
    }

    private Button button(Context context, CharSequence text, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A given listener replaces the default dismiss, so it must dismiss the dialog
                // itself if it should close.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams(DialogBuilder b) {
        // Width 0 with weight 1 splits a horizontal row evenly between the buttons.
        return b.fullWidthButtons
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5, plus 0.5 is 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void show() {
        // A delay of zero or less shows at once.
        if (showDelayMs > 0) {
            handler.postDelayed(delayedShow, showDelayMs);
        } else {
            super.show();
        }
    }

    /** Also drops a show still waiting for its delay. */
    @Override
    public void dismiss() {
        // Removed first, so a dismiss during the delay cancels the pending show.
        handler.removeCallbacks(delayedShow);
        super.dismiss();
    }
}
