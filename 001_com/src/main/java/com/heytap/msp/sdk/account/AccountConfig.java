/*
 * Holds the settings for an account SDK instance: environment code, country, statistics sink,
 * extension and several boolean flags. Builder collects them and build() copies them into a new
 * instance.
 */
package com.heytap.msp.sdk.account;

import o_com.heytap.service.accountsdk.IStatistics;

public class AccountConfig {
    public boolean useHeytapAccount;
    public AccountExtension extension;
    public boolean isFromOp;
    public boolean isExp;
    public String country;
    public int env;
    public IStatistics statistics;

    /**
     * Copies each Builder field one by one, so assigning a Builder field after build() does not
     * change a config that already exists.
     */
    private AccountConfig(Builder builder) {
        this.isExp = builder.isExp;
        this.country = builder.country;
        this.env = builder.env;
        this.statistics = builder.statistics;
        this.isFromOp = builder.isFromOp;
        this.useHeytapAccount = builder.useHeytapAccount;
        this.extension = builder.extension;
    }

    @Override
    public String toString() {
        // Lists every field except extension.
        return "AccountConfig{isExp=" + this.isExp + ", country='" + this.country + "'" + ", env=" + this.env + ", statistics=" + this.statistics + ", isFromOp=" + this.isFromOp + ", useHeytapAccount=" + this.useHeytapAccount + '}';
    }

    public static class Builder {
        public boolean useHeytapAccount;
        public AccountExtension extension;
        public boolean isFromOp;
        public boolean isExp;
        public String country;
        public int env;
        public IStatistics statistics;

        /**
         * Only isFromOp has a chained setter; the other Builder fields are public and can be
         * assigned directly before build().
         */
        public Builder setFromOp(boolean z) {
            this.isFromOp = z;
            return this;
        }

        /**
         * Each call returns a new AccountConfig from the Builder's current field values.
         */
        public AccountConfig build() {
            return new AccountConfig(this);
        }
    }
}
