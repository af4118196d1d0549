/*
 * Stand-in for the sign-in verify SDK's verification request (outside code): the user's token,
 * the business keys and the request code.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

public class VerifyBusinessParamConfig {
    public String userToken;
    public String bizk;
    public String bizs;
    public String businessId;
    public String appId;
    public String requestCode;

    public static class Builder {
        private final VerifyBusinessParamConfig config = new VerifyBusinessParamConfig();

        public Builder addUserToken(String userToken) { config.userToken = userToken; return this; }
        public Builder bizk(String bizk) { config.bizk = bizk; return this; }
        public Builder bizs(String bizs) { config.bizs = bizs; return this; }
        public Builder businessId(String businessId) { config.businessId = businessId; return this; }
        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder requestCode(String requestCode) { config.requestCode = requestCode; return this; }

        public VerifyBusinessParamConfig create() { return config; }
    }
}
