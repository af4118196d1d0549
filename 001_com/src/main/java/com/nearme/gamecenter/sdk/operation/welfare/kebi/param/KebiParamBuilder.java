package com.nearme.gamecenter.sdk.operation.welfare.kebi.param;

import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * What the voucher shop's header binds: the shop and whether its activity is shown. Both callers
 * set the switch when there is no usable next round: setShowActivity and setNoActivity are one
 * switch under two names.
 */
public class KebiParamBuilder {
    private boolean showActivity;
    private VoucherShopDTO voucherShop;

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    public void setNoActivity(boolean noActivity) {
        this.showActivity = noActivity;
    }

    public void setData(VoucherShopDTO voucherShop) {
        this.voucherShop = voucherShop;
    }

    public void setVoucherShop(VoucherShopDTO voucherShop) {
        this.voucherShop = voucherShop;
    }

    public boolean isShowActivity() {
        return showActivity;
    }

    public VoucherShopDTO getVoucherShop() {
        return voucherShop;
    }
}
