/*
 * Stand-in for the sign-in service's user answer (outside code): result code, message, user name
 * and token. 30001001 means signed in. Made into JSON (as the MSP account layer passes it on), the
 * token goes under "token", where a sign-in answer's reader looks for it.
 */
package com.nearme.aidl;

public class UserEntity {
    private int result;
    private String resultMsg;
    private String username;
    private String token;

    public UserEntity() {
    }

    public UserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.token = authToken;
    }

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAuthToken() { return token; }
    public void setAuthToken(String authToken) { this.token = authToken; }

    @Override
    public String toString() {
        return "UserEntity{result=" + result + ", resultMsg=" + resultMsg + ", username=" + username + "}";
    }
}
