/*
 * Stand-in for the sign-in service's basic-info query parameter (outside code): the user token
 * the query is made for.
 */
package o_com.heytap.usercenter.accountsdk.http;

public class AccountBasicParam {
    public final String userToken;

    public AccountBasicParam(String userToken) {
        this.userToken = userToken;
    }
}
