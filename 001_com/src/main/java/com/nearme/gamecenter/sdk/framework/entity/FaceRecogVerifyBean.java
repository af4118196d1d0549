package com.nearme.gamecenter.sdk.framework.entity;

/**
 * The face-verify result the account service sends back as JSON: a ticket on success, a code and
 * a message otherwise.
 */
public class FaceRecogVerifyBean {
    private String code;
    private String msg;
    private String ticket;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
