/*
 * Shows a text dialog with one confirm button that counts down once per second and, on reaching
 * zero, exits the game. The countdown is read when initContent builds the content, so setCountdown
 * only matters if it is called before then, and setContentText only has an effect afterwards, once
 * contentLayout exists.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.item;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.widget.ScrollableTextLayout;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleSystemDialog;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

import androidx.core.content.ContextCompat;

public class HealthPlayDialog extends BaseNewStyleSystemDialog {

    private ScrollableTextLayout contentLayout;
    /**
     * In seconds; zero or less skips the countdown and leaves the button text unchanged.
     */
    private int countdown = 10;
    private Handler handler;

    public HealthPlayDialog(Context context) {
        super(context);
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setContentText(String text) {
        // Text set before initContent creates the layout is dropped.
        if (contentLayout != null) {
            contentLayout.setText(text);
        }
    }

    /**
     * A single button; a null text keeps the countdown text already on it.
     */
    public void setButton(String text, View.OnClickListener listener) {
        setConfirmButton(text != null ? text : confirmButton.getText().toString(), listener);
    }

    @Override
    protected void initContent() {
        View root = layoutInflater.inflate(R.layout.gcsdk_layout_aind_health_play_dialog, null);
        contentLayout = root.findViewById(R.id.gcsdk_aind_health_play_content);
        contentContainer.addView(root);
        confirmButton.setTextColor(
                ContextCompat.getColor(dialogContext, R.color.gcsdkColorContainerTheme));
        // With a countdown of 3, the button shows 3, then 2 and 1 at one-second steps, then the
        // plain text, followed by exitGame.
        if (countdown > 0) {
            confirmButton.setText(getContext().getString(R.string.gcsdk_get_it_count, countdown));
            // Created on the thread running initContent, so every tick updates the button on that
            // thread.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    --countdown;
                    if (countdown <= 0) {
                        confirmButton.setText(getContext().getString(R.string.gcsdk_get_it));
                        SdkUtil.exitGame(dialogContext);
                    } else {
                        confirmButton.setText(getContext().getString(R.string.gcsdk_get_it_count, countdown));
                        // Reschedules the same runnable; the chain ends only when the count
                        // reaches zero.
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }

        setDialogTitle(getContext().getString(R.string.aind_health_play_title));
    }

}
