/*
 * Current-round page: observes the mutable voucher shop and reports page id 1.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail;

public class SecondKillCurrentVoucherFragment extends AbstrcSecondKillDetailFragment {

    @Override
    protected boolean isCurrentScene() {
        return true;
    }
}
