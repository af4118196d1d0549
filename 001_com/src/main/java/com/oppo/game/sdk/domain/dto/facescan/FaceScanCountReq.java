/*
 * Carries a face-scan request: token, package name, ticket, optional status, scan type, account
 * id, pay type and timestamp, numbered 1 to 8 for protostuff.
 */
package com.oppo.game.sdk.domain.dto.facescan;

import io.protostuff.Tag;

public class FaceScanCountReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private String ticket;
    /**
     * A boxed Integer, so null can mean not sent, while the other numbers are primitives that read
     * 0 when unset.
     */
    @Tag(4)
    private Integer status;
    /**
     * facescanType and payType are bare int codes with no meanings defined in this class.
     */
    @Tag(5)
    private int facescanType;
    @Tag(6)
    private String accountId;
    @Tag(7)
    private int payType;
    /**
     * A long with no unit stated. Nothing here fills it from the clock, so the sender must set it.
     */
    @Tag(8)
    private long timestamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getFacescanType() {
        return facescanType;
    }

    public void setFacescanType(int facescanType) {
        this.facescanType = facescanType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
