/*
 * Getter and setter pair for one boolean flag about monitoring payment calls.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface ICallPaymentProtectInterface {

    void setNeedMonitorCallPayment(boolean isNeedMonitorCallPayment);

    boolean getNeedMonitorCallPayment();


}
