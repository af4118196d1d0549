/*
 * Request payload of four strings tagged 1 to 4 for protostuff. It is built either empty and then
 * filled through the setters, or in one step through the full constructor.
 */
package com.oppo.game.sdk.domain.dto.visitor;

import io.protostuff.Tag;

public class VisitorUpdateReq {

    @Tag(1)
    private String androidAdId;

    @Tag(2)
    private String token;

    @Tag(3)
    private String accountId;

    @Tag(4)
    private String pkgName;

    public VisitorUpdateReq() {
    }

    /**
     * All four parameters are Strings, so passing them out of order still compiles; keep the order
     * androidAdId, token, accountId, pkgName, which matches the tag numbers.
     */
    public VisitorUpdateReq(String androidAdId, String token, String accountId, String pkgName) {
        this.androidAdId = androidAdId;
        this.token = token;
        this.accountId = accountId;
        this.pkgName = pkgName;
    }

    public String getAndroidAdId() {
        return androidAdId;
    }

    public void setAndroidAdId(String androidAdId) {
        this.androidAdId = androidAdId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
