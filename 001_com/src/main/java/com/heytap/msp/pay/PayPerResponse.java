package com.heytap.msp.pay;

import com.heytap.msp.bean.Response;

/**
 * The outcome of the pay pre-check: whether the MSP pay page may open, the intent (as a URI) that
 * opens it, and the response handed back.
 */
public class PayPerResponse {
    private Response response;
    private boolean result;
    private String params;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
