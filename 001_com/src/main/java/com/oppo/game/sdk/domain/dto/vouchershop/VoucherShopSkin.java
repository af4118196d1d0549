/*
 * Holds one background picture URL for the voucher shop, nested in VoucherShopDTO at tag 13.
 */
package com.oppo.game.sdk.domain.dto.vouchershop;

import io.protostuff.Tag;

public class VoucherShopSkin {
    @Tag(1)
    private String backPicUrl;

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }
}
