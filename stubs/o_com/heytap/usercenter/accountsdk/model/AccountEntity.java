/*
 * Stand-in for the sign-in service's signed-in account (outside code).
 */
package o_com.heytap.usercenter.accountsdk.model;

public class AccountEntity {
    public String ssoid;
    public String authToken;
    public String accountName;
    public String showUserName;
    public String avatar;
    public String deviceId;
}
