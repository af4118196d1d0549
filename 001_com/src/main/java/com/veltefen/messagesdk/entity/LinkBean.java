/*
 * Holds the socket URL, a bId and a sign string as package-private fields; with no explicit
 * constructor, the default one leaves all three null.
 */
package com.veltefen.messagesdk.entity;

public class LinkBean {


    String socketUrl;
    String bId;
    String sign;

    public String getSign() {
        return sign;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    /**
     * The getter and setter keep the field name's lower-case b, as getbId and setbId.
     */
    public String getbId() {
        return bId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    @Override
    public String toString() {
        return "LinkBean{" +
                "socketUrl='" + socketUrl + '\'' +
                ", bId='" + bId + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
