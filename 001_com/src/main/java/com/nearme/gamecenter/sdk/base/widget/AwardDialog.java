/*
 * Builds an award dialog in code, as a vertical column of three text lines above a row of two
 * buttons. Every part starts hidden, and each setter fills in and shows one part. The views are
 * built by create(), or lazily by ensureCreated on the first setter, listener or show call, so
 * callers can chain setters on a fresh instance. The with- names and setSubMessage simply forward
 * to the matching setters.
 */
package com.nearme.gamecenter.sdk.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog that tells the player an award arrived: a title, a message, a hint line and two
 * buttons. create() builds it; each setter returns this dialog so calls can be chained.
 */
public class AwardDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView hintView;
    private Button negativeButton;
    private Button positiveButton;

    public AwardDialog(Context context) {
        this.context = context;
    }

    public void create() {
        // Converts 24dp to pixels for the padding; at a density of 3 this gives 72 px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // Text sizes are in sp (17 for the title, 14 for the message, 12 for the hint), and each
        // line stays GONE until a setter gives it text.
        titleView = addText(root, 17);
        messageView = addText(root, 14);
        hintView = addText(root, 12);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        // The buttons stay hidden until their setters run, so a dialog can show one button, both
        // or none.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        // A zero width with weight 1 splits the row equally, and because a GONE button takes no
        // space, a single visible button fills the whole row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    private TextView addText(LinearLayout root, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    /**
     * A null text hides the line, while any other text, even an empty one, shows it.
     */
    private AwardDialog text(TextView view, CharSequence text) {
        ensureCreated();
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Calling create() directly after setters replaces every view and the dialog, so earlier texts
     * and listeners are lost; ensureCreated builds only once.
     */
    private void ensureCreated() {
        if (dialog == null) {
            create();
        }
    }

    public AwardDialog setTitle(CharSequence title) {
        ensureCreated();
        return text(titleView, title);
    }

    public AwardDialog withTitle(CharSequence title) {
        return setTitle(title);
    }

    public AwardDialog setMessage(CharSequence message) {
        ensureCreated();
        return text(messageView, message);
    }

    public AwardDialog withMessage(CharSequence message) {
        return setMessage(message);
    }

    public AwardDialog setHint(CharSequence hint) {
        ensureCreated();
        return text(hintView, hint);
    }

    public AwardDialog setSubMessage(CharSequence subMessage) {
        return setHint(subMessage);
    }

    /**
     * Shows the button, sets its label and sets its listener; the listener is given no dialog, so
     * it must dismiss the dialog itself if needed.
     */
    public AwardDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        ensureCreated();
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AwardDialog withPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AwardDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        ensureCreated();
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AwardDialog withNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /**
     * Forces the dialog to be built, since a listener can only attach to an existing Dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        ensureCreated();
        dialog.setOnDismissListener(listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        ensureCreated();
        dialog.setOnCancelListener(listener);
    }

    public void show() {
        ensureCreated();
        dialog.show();
    }

    /**
     * Does nothing before the dialog is built or while it is not showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
