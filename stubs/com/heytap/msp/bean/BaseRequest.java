/*
 * Stand-in for the MSP SDK's request header (outside code): which app asks, for which
 * business, under which trace id.
 */
package com.heytap.msp.bean;

public class BaseRequest {
    private String appPackageName;
    private String traceId;
    private String bizNo;
    private String sdkVersion;
    private int sdkVersionCode;

    public String getAppPackageName() { return appPackageName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public String getBizNo() { return bizNo; }
    public void setBizNo(String bizNo) { this.bizNo = bizNo; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public int getSdkVersionCode() { return sdkVersionCode; }
    public void setSdkVersionCode(int sdkVersionCode) { this.sdkVersionCode = sdkVersionCode; }

    @Override
    public String toString() {
        return "BaseRequest{app=" + appPackageName + ", traceId=" + traceId + ", bizNo=" + bizNo + "}";
    }
}
