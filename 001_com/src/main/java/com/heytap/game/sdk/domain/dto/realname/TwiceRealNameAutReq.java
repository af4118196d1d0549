/*
 * Holds a twice real-name authentication request as a protostuff message: token, pkgName,
 * authenticationNum, personName, a haveWalletApp number and a ticket. Accessors get and set single
 * fields, and toString renders all six values on one line.
 */
package com.heytap.game.sdk.domain.dto.realname;

import io.protostuff.Tag;

public class TwiceRealNameAutReq {

    @Tag(1)
    private String token;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private String authenticationNum;
    @Tag(4)
    private String personName;
    /**
     * haveWalletApp is a primitive int, so a message that omits it reads as 0 rather than null,
     * unlike the String fields.
     */
    @Tag(5)
    private int haveWalletApp;
    @Tag(6)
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

    public String getAuthenticationNum() {
        return authenticationNum;
    }

    public void setAuthenticationNum(String authenticationNum) {
        this.authenticationNum = authenticationNum;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getHaveWalletApp() {
        return haveWalletApp;
    }

    public void setHaveWalletApp(int haveWalletApp) {
        this.haveWalletApp = haveWalletApp;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * ticket is appended without quotes, unlike the other strings, so a null ticket and the text
     * "null" print the same.
     */
    @Override
    public String toString() {
        return "RealNameAuthenticationReq{" +
                "token='" + token + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", authenticationNum='" + authenticationNum + '\'' +
                ", personName='" + personName + '\'' +
                ", haveWalletApp=" + haveWalletApp +
                ", ticket=" + ticket +
                '}';
    }
}
