/*
 * Request with two strings, a token and a package name, and an int payType, tagged 1 to 3. payType
 * reads 0 when the sender leaves it out, so an explicit 0 looks the same.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class OrderOptionReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private int payType;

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

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
