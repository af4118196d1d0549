/*
 * Holds one token string with a plain getter and setter.
 */
package com.heytap.msp.account.bean;

/** The account token. */
public class AuthToken {
    private String token;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
