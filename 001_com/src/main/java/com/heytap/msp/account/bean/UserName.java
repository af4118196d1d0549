/*
 * Holds one user name string behind a getter and setter; it stays null until set.
 */
package com.heytap.msp.account.bean;

/** The account's user name. */
public class UserName {
    private String userName;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
