/*
 * Plain request holder of four strings (token, package name, ticket, session id) with getters and
 * setters and no checks, so any of them may be null.
 */
package com.oppo.game.sdk.domain.dto.facescan;

import io.protostuff.Tag;

public class FaceScanSessionReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private String ticket;
    @Tag(4)
    private String sessionId;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
