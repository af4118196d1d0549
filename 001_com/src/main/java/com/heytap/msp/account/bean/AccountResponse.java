package com.heytap.msp.account.bean;

/** Answer of a sign-in: the token and the user name. */
public class AccountResponse {
    private String token;
    private String username;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
