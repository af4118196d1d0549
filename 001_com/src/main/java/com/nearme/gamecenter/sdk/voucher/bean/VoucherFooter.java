/*
 * A VouInfo subtype that adds only an availability flag, set by the constructor or setter. The
 * no-arg constructor leaves the flag false.
 */
package com.nearme.gamecenter.sdk.voucher.bean;

import com.oppo.game.sdk.domain.dto.voucher.VouInfo;

public class VoucherFooter extends VouInfo {

    /**
     * 代金券是否可用
     */
    private boolean isAvailable;


    public VoucherFooter(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public VoucherFooter() {
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }
}
