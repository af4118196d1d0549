/*
 * Stand-in for the sign-in service's sign-in state (outside code). resultCode "1000" signed in,
 * "1001" not signed in.
 */
package o_com.heytap.usercenter.accountsdk.model;

public class SignInAccount {
    public boolean isLogin;
    public String resultCode;
    public String resultMsg;
    public String token;
    public String deviceId;
    public BasicUserInfo userInfo;
}
