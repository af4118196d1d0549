/*
 * Getter and setter pairs for three payment strings: the pay app version, the msp app version and
 * the pay trace id.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pay;

public interface IPay {
    /**
     * 获取pay版本
     */
    String getPayAppVersion();
    void setPayAppVersion(String payAppVersion);

    /**
     * 获取msp版本
     */
    String getMspAppVersion();
    void setMspAppVersion(String mspAppVersion);

    String getPayTraceId();
    void setPayTraceId(String traceId);
}
