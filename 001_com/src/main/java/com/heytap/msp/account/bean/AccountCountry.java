package com.heytap.msp.account.bean;

/** The country of the signed-in account. */
public class AccountCountry {
    private String accountCountry;

    public String getAccountCountry() { return accountCountry; }
    public void setAccountCountry(String accountCountry) { this.accountCountry = accountCountry; }
}
