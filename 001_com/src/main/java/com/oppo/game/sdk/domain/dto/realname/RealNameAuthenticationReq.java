/*
 * Real-name authentication request with the same fields as NationalRealNameAuthReq plus an
 * authenticationType int. The extra field takes tag 3, so authType, haveWalletApp, personName and
 * authenticationNum sit at tags 4 to 7 instead of 3 to 6. The two classes therefore do not share a
 * wire layout, and bytes written for one must not be read as the other.
 */
package com.oppo.game.sdk.domain.dto.realname;

import io.protostuff.Tag;

public class RealNameAuthenticationReq {
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private String token;
    /**
     * authenticationType and authType are distinct int fields; nothing here relates them or bounds
     * either one.
     */
    @Tag(3)
    private int authenticationType;
    @Tag(4)
    private int authType;
    @Tag(5)
    private int haveWalletApp;
    @Tag(6)
    private String personName;
    @Tag(7)
    private String authenticationNum;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getHaveWalletApp() {
        return haveWalletApp;
    }

    public void setHaveWalletApp(int haveWalletApp) {
        this.haveWalletApp = haveWalletApp;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getAuthenticationNum() {
        return authenticationNum;
    }

    public void setAuthenticationNum(String authenticationNum) {
        this.authenticationNum = authenticationNum;
    }
}
