/*
 * Receives a request made of a timestamp-like tcT, a client value, encrypted data, a signature and
 * a callback URL, each set as given. Jackson's ignoreUnknown setting lets JSON with extra
 * properties deserialize instead of raising an error. Properties missing from the JSON leave their
 * fields at default values.
 */
package com.oppo.game.sdk.domain.dto.openapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 请求参数，包含加密数据和签名
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithTcRequest {
    /**
     * tcT is a primitive long, so a request without it reads as 0 rather than null.
     */
    private long tcT;
    private String tcClient;
    private String tcData;
    private String tcSign;
    private String callBackTradeCatUrl;

    public long getTcT() {
        return tcT;
    }

    public void setTcT(long tcT) {
        this.tcT = tcT;
    }

    public String getTcClient() {
        return tcClient;
    }

    public void setTcClient(String tcClient) {
        this.tcClient = tcClient;
    }

    public String getTcData() {
        return tcData;
    }

    public void setTcData(String tcData) {
        this.tcData = tcData;
    }

    public String getTcSign() {
        return tcSign;
    }

    public void setTcSign(String tcSign) {
        this.tcSign=tcSign;
    }

    public String getCallBackTradeCatUrl() {
        return callBackTradeCatUrl;
    }

    public void setCallBackTradeCatUrl(String callBackTradeCatUrl) {
        this.callBackTradeCatUrl = callBackTradeCatUrl;
    }

    /**
     * tcClient is printed without quotes, unlike the other strings, so a null client shows as
     * tcClient=null.
     */
    @Override
    public String toString() {
        return "WithTcRequest{" +
                "tcT=" + tcT +
                ", tcClient=" + tcClient +
                ", tcData='" + tcData + '\'' +
                ", tcSign='" + tcSign + '\'' +
                ", callBackTradeCatUrl='" + callBackTradeCatUrl + '\'' +
                '}';
    }
}
