/*
 * Fluent setters fill package-visible fields that CommonDialog reads directly while it builds
 * itself. create(), or build(), passes this builder to a new GCCustomHintDialog and remembers that
 * dialog. The dialog reads the fields, including listeners and delay, during construction, so
 * later changes to the builder only affect the next dialog. dismiss() acts on the last dialog
 * made, and only while it is showing.
 */
package com.nearme.gamecenter.sdk.base.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * Collects a hint dialog's title, message, buttons and behaviour, then builds it; dismiss() closes
 * the dialog it built last.
 */
public class DialogBuilder {
    private final Context context;
    /**
     * No access modifier, so CommonDialog in the same package reads these fields without getters.
     */
    CharSequence title;
    CharSequence message;
    CharSequence positiveText;
    CharSequence negativeText;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    /**
     * Defaults: title shown, cancelable by back and by outside touch, no delay, two buttons in a
     * row, no close icon.
     */
    boolean showTitle = true;
    boolean singleButton;
    boolean showCloseIcon;
    boolean fullWidthButtons;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    long showDelayMs;
    private GCCustomHintDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setContent(CharSequence content) {
        // Same field as setMessage; whichever is called last wins.
        return setMessage(content);
    }

    /**
     * A null listener leaves the button's default click, which dismisses the dialog.
     */
    public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setShowTitle(boolean show) {
        this.showTitle = show;
        return this;
    }

    /** Only the positive button is shown. */
    public DialogBuilder setSingleButton(boolean single) {
        this.singleButton = single;
        return this;
    }

    public DialogBuilder setShowCloseIcon(boolean show) {
        this.showCloseIcon = show;
        return this;
    }

    /** Buttons stacked, each as wide as the dialog. */
    public DialogBuilder setFullWidthButtons(boolean full) {
        this.fullWidthButtons = full;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /** The dialog appears this long after show() is called. */
    public DialogBuilder setShowDelay(long delayMs) {
        this.showDelayMs = delayMs;
        return this;
    }

    public GCCustomHintDialog create() {
        // Each call makes a new dialog and replaces the remembered one, so dismiss() no longer
        // reaches earlier dialogs.
        dialog = new GCCustomHintDialog(context, this);
        return dialog;
    }

    public GCCustomHintDialog build() {
        return create();
    }

    public void dismiss() {
        // isShowing is false while a delayed show is pending, so this leaves such a dialog alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
