/*
 * Turns the base dialog into a link prompt. The left button posts the subclass's URI string on the
 * event bus and then closes, while the right button only closes.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.text.TextUtils;
import android.view.View;

import com.nearme.gamecenter.sdk.base.event.EventBus;

public abstract class BaseUriReceiveDialog extends BaseReceiveDialog {
    abstract String getUri();

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
    }

    @Override
    View.OnClickListener createLeftListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty or null URI skips the post, but the dialog still dismisses.
                if (!TextUtils.isEmpty(getUri())) {
                    EventBus.getInstance().post(getUri());
                }
                dismiss();
            }
        };
    }

    @Override
    View.OnClickListener createRightListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }
}
