/*
 * Holds one flag, false until set, that says whether payment calls need monitoring; the setter and
 * getter only store and return it, with no synchronization.
 */
package com.nearme.gamecenter.sdk.operation.help;

import com.nearme.gamecenter.sdk.framework.interactive.ICallPaymentProtectInterface;

public class CallPaymentProtectManager implements ICallPaymentProtectInterface {

    private boolean mIsNeedProtectCallPayment = false;

    @Override
    public void setNeedMonitorCallPayment(boolean isNeed) {
        mIsNeedProtectCallPayment = isNeed;
    }

    @Override
    public boolean getNeedMonitorCallPayment() {
        return mIsNeedProtectCallPayment;
    }
}
