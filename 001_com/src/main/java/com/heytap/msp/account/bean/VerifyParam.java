/*
 * Carries the inputs of a face verification: the user token, two business keys, a business id, an
 * app id and an operate type. It is filled only through the nested Builder and read through
 * getters. Fields the builder never sets stay null.
 */
package com.heytap.msp.account.bean;

/** What a face verification needs: the user's token and the business keys. */
public class VerifyParam {
    private String userToken;
    private String bizk;
    private String bizs;
    private String businessId;
    private String appId;
    private String operateType;

    public String getUserToken() { return userToken; }
    public String getBizk() { return bizk; }
    public String getBizs() { return bizs; }
    public String getBusinessId() { return businessId; }
    public String getAppId() { return appId; }
    public String getOperateType() { return operateType; }

    public static class Builder {
        /**
         * The builder writes into this one instance, and create hands back that same object, so a
         * setter called after create still changes the returned param.
         */
        private final VerifyParam param = new VerifyParam();

        public Builder userToken(String userToken) { param.userToken = userToken; return this; }
        public Builder bizk(String bizk) { param.bizk = bizk; return this; }
        public Builder bizs(String bizs) { param.bizs = bizs; return this; }
        public Builder businessId(String businessId) { param.businessId = businessId; return this; }
        public Builder appId(String appId) { param.appId = appId; return this; }
        public Builder operateType(String operateType) { param.operateType = operateType; return this; }

        public VerifyParam create() { return param; }
    }
}
