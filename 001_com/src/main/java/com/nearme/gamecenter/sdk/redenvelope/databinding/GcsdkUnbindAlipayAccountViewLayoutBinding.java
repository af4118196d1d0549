/*
 * Wraps the views of the unbind-Alipay dialog layout. It has no inflate method, so callers pass an
 * already inflated root to bind. bind looks up the close button, message text, open button and
 * title by id in that order, casts the root to RelativeLayout, and uses it as both root and
 * dialogLayout. A lookup that returns null ends the search and becomes a NullPointerException
 * carrying that id's resource name.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.base.widget.GCTextView;
import com.nearme.gamecenter.sdk.redenvelope.R;

public final class GcsdkUnbindAlipayAccountViewLayoutBinding implements ViewBinding {
    private final RelativeLayout root;

    public final ButtonWithAnim closeButton;

    public final RelativeLayout dialogLayout;

    public final GCTextView messageView;

    public final ButtonWithAnim openButton;

    public final TextView titleView;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private GcsdkUnbindAlipayAccountViewLayoutBinding(RelativeLayout root, ButtonWithAnim closeButton,
                                                      RelativeLayout dialogLayout, GCTextView messageView,
                                                      ButtonWithAnim openButton, TextView titleView) {
        this.root = root;
        this.closeButton = closeButton;
        this.dialogLayout = dialogLayout;
        this.messageView = messageView;
        this.openButton = openButton;
        this.titleView = titleView;
    }

    public RelativeLayout getRootLayout() {
        return root;
    }

    /**
     * id is updated before each lookup, so on failure it names the first missing view. For
     * example, a layout without voucher_dialog_open is reported for that id after the close button
     * and message were found.
     */
    public static GcsdkUnbindAlipayAccountViewLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.voucher_dialog_close;
            ButtonWithAnim closeButton = (ButtonWithAnim) rootView.findViewById(id);
            if (closeButton != null) {
                // The root cast runs only after closeButton is found, so a missing close button
                // reports its id even when the root has the wrong type.
                RelativeLayout dialogLayout = (RelativeLayout) rootView;
                id = R.id.voucher_dialog_message;
                GCTextView messageView = (GCTextView) rootView.findViewById(id);
                if (messageView != null) {
                    id = R.id.voucher_dialog_open;
                    ButtonWithAnim openButton = (ButtonWithAnim) rootView.findViewById(id);
                    if (openButton != null) {
                        id = R.id.voucher_dialog_title;
                        TextView titleView = (TextView) rootView.findViewById(id);
                        if (titleView != null) {
                            // dialogLayout is passed twice, filling both the private root and the
                            // public dialogLayout field.
                            return new GcsdkUnbindAlipayAccountViewLayoutBinding(dialogLayout, closeButton, dialogLayout,
                                    messageView, openButton, titleView);
                        }
                    }
                }
            }
        }
        // Converts the last attempted id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
