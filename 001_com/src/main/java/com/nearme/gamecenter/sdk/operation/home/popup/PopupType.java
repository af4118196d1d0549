package com.nearme.gamecenter.sdk.operation.home.popup;

/**
 * The high-priority popup kinds the dialog list asks the server for, as the ints that travel in
 * PopupDto.popupType (the same numbers as PopupDto.PopupType's VIP birthday and upgrade entries).
 */
public final class PopupType {

    /** VIP birthday welfare popup. */
    public static final int TPYE_BIRTHDAY = 1;

    /** VIP level-up welfare popup. */
    public static final int TPYE_UP_LV = 2;

    private PopupType() {
    }
}
