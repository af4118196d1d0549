/*
 * Builds a dialog in code that cannot be cancelled. It has a hint title and two buttons, and each
 * button's click goes to the single listener set through setListener. The left button carries the
 * cancel id and the right button carries the confirm id. Showing the dialog registers it in
 * RealNameAuthenticationDialogHolder and dismissing it unregisters it, so other code can reach the
 * dialog that is on screen through the holder's getInstance.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;

/**
 * Lets the user pick how to verify the real name: by typing name and id number (left) or through
 * the wallet's one-key authorization (right). The shown dialog is kept in
 * RealNameAuthenticationDialogHolder until it is dismissed.
 */
public class RealNameAuthenticationDialog extends Dialog {

    /**
     * Receives the two choices. The dialog does not dismiss itself on either click, so the
     * listener decides whether it closes.
     */
    public interface RealNameAuthenticationDialogListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Null until setListener is called; clicks made while it is null do nothing.
     */
    private RealNameAuthenticationDialogListener listener;

    public RealNameAuthenticationDialog(Activity activity) {
        super(activity);
    }

    public void setListener(RealNameAuthenticationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor a touch outside closes the dialog, so the two buttons are the
        // user's only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(getContext());
        title.setText(R.string.gcsdk_real_name_hint);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button left = new Button(getContext());
        left.setId(R.id.gcsdk_btn_cancel);
        left.setText(R.string.gcsdk_verify);
        // The listener is read at click time, so a listener set after onCreate still gets the
        // clicks.
        left.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        Button right = new Button(getContext());
        right.setId(R.id.gcsdk_btn_confirm);
        right.setText(R.string.gcsdk_verify_btn);
        right.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
        buttons.addView(left);
        buttons.addView(right);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        // Registration follows super.show(), so the dialog shown last replaces any earlier one in
        // the holder.
        RealNameAuthenticationDialogHolder.set(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clear empties the holder only while it still holds this dialog, so dismissing an older
        // dialog does not drop a newer one.
        RealNameAuthenticationDialogHolder.clear(this);
    }
}
