/*
 * Request body holding a token, a package name and a ticket string under protostuff tags 1, 2 and
 * 3. Its getters and setters only store and return these values, with no checks or defaults.
 */
package com.oppo.game.sdk.domain.dto.facescan;

import io.protostuff.Tag;

public class FaceScanTicketReq {
    /**
     * 包含了（ivcontent，sessionticket， openid，appKey）等信息
     */
    @Tag(1)
    private String token;
    /**
     * 包名
     */
    @Tag(2)
    private String pkgName;

    /**
     * 人脸唯一标识
     */
    @Tag(3)
    private String ticket;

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
}
