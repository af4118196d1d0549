/*
 * Stand-in for the sign-in service's account as handed over IPC (outside code).
 */
package o_com.heytap.usercenter.accountsdk.model;

public class IpcAccountEntity {
    public String ssoid;
    public String authToken;
    public String accountName;
    public String showUserName;
    public String avatar;
}
