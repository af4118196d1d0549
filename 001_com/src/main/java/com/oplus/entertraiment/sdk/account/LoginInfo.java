/*
 * A plain holder with no checks. The no-argument constructor and the setters let a caller or a
 * JSON mapper fill it piece by piece, while the two-argument constructor sets both fields at once.
 * Neither toString prints the token text.
 */
package com.oplus.entertraiment.sdk.account;

/**
 * The outcome of one sign-in: a result code and the signed-in user (token, name, result text).
 */
public class LoginInfo {

    /**
     * The result code of the sign-in; it is 0 when the object is built with no arguments.
     */
    private int code;
    /**
     * This stays null until it is set.
     */
    private UserEntity userEntity;

    public LoginInfo() {
    }

    public LoginInfo(int code, UserEntity userEntity) {
        this.code = code;
        this.userEntity = userEntity;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public String toString() {
        // It relies on UserEntity.toString, so only whether a token exists is shown, never the
        // token itself.
        return "LoginInfo{code=" + code + ", userEntity=" + userEntity + "}";
    }

    /**
     * The signed-in user as the sign-in service hands it back.
     */
    public static class UserEntity {
        /**
         * These four fields start as 0 and null until the setters fill them.
         */
        private int result;
        private String resultMsg;
        private String authToken;
        private String username;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * hasToken is false for both a null and an empty token; for example, "" gives false.
         */
        @Override
        public String toString() {
            // The token is not printed.
            return "UserEntity{result=" + result + ", resultMsg=" + resultMsg + ", username=" + username
                    + ", hasToken=" + (authToken != null && !authToken.isEmpty()) + "}";
        }
    }
}
