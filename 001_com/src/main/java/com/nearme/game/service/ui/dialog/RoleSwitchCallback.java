package com.nearme.game.service.ui.dialog;

import android.os.Messenger;

/**
 * An account dialog of the login page (role switch, account switch): the page hands it the
 * messengers its choice is sent with, and what intercepts or answers that choice.
 */
public interface RoleSwitchCallback {

    void setMessengers(Messenger messenger, Messenger replyTo);

    void setInterceptor(DialogHelper.DialogInterceptor interceptor);

    /** The account-list answer; a dialog that answers through its own listeners ignores it. */
    default void setCallback(DialogHelper.DialogCallback callback) {
    }
}
