/*
 * Holds what is needed to present one verification popup: the popup data, its handler together
 * with a Messenger wrapping that handler, an integer type, and a flag that isShowNow returns.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog;

import android.os.Messenger;

import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;

public class VerifyDialogInfo {

    private boolean enabled;
    private VerifyHandler handler;
    private int type;
    private RealNamePopup popup;
    private Messenger messenger;

    public VerifyDialogInfo(RealNamePopup popup, VerifyHandler handler, int type, boolean enabled) {
        this.popup = popup;
        this.handler = handler;
        // A null handler leaves messenger null, so callers of getMessenger must allow for that.
        if (null != handler) {
            this.messenger = new Messenger(handler);
        }
        this.type = type;
        this.enabled = enabled;
    }

    public RealNamePopup getPopup() {
        return popup;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public int getType() {
        return type;
    }

    public boolean isShowNow() {
        return enabled;
    }

    public VerifyHandler getHandler() {
        return handler;
    }

}
