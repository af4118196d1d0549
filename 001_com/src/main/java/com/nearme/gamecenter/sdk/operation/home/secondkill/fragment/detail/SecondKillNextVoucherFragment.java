/*
 * Next-round page: observes the plain voucher shop and reports page id 2.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail;

public class SecondKillNextVoucherFragment extends AbstrcSecondKillDetailFragment {
    @Override
    protected boolean isCurrentScene() {
        return false;
    }
}
