package com.nearme.game.service.overseaassetstransfer.bean;

/**
 * The account verify page's result, as the JSON it hands back: the result code, the request code
 * the verify was started with, the business id and the ticket a later request sends.
 */
public class VerifyResultBean {
    private String code;
    private String requestCode;
    private String businessId;
    private String ticket;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
