/*
 * Lets the host supply two boolean queries through AccountConfig.extension.
 */
package com.heytap.msp.sdk.account;

public interface AccountExtension {
    boolean isForeground();

    boolean isShowAcPage();
}
