/*
 * Stand-in for the sign-in service's basic user info (outside code).
 */
package o_com.heytap.usercenter.accountsdk.model;

public class BasicUserInfo {
    public String ssoid;
    public String userName;
    public String accountName;
    public String avatarUrl;
    public String country;
    /** Until when a cached copy counts as fresh (ms). */
    public long validTime;
}
