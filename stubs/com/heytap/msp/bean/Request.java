/*
 * Stand-in for the MSP SDK's request (outside code): header plus business part.
 */
package com.heytap.msp.bean;

public class Request {
    private BaseRequest baseRequest;
    private BizRequest bizRequest;

    public Request() {
    }

    public Request(BaseRequest baseRequest, BizRequest bizRequest) {
        this.baseRequest = baseRequest;
        this.bizRequest = bizRequest;
    }

    public BaseRequest getBaseRequest() { return baseRequest; }
    public void setBaseRequest(BaseRequest baseRequest) { this.baseRequest = baseRequest; }
    public BizRequest getBizRequest() { return bizRequest; }
    public void setBizRequest(BizRequest bizRequest) { this.bizRequest = bizRequest; }

    @Override
    public String toString() {
        return "Request{" + baseRequest + ", " + bizRequest + "}";
    }
}
