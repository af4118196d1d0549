/*
 * Source-retention int constants for AccountConfig.env: release is 0, and the test, dev and pre
 * environments use 1 to 4.
 */
package com.heytap.msp.sdk.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Env {
    public static final int ENV_DEV = 3;
    public static final int ENV_PRE = 4;
    public static final int ENV_RELEASE = 0;
    public static final int ENV_TEST_1 = 1;
    public static final int ENV_TEST_3 = 2;
}
