/*
 * Names one app by its appName string; VouchersScopeDto holds two lists of these.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

public class VoucherScopeAppInfo {
    @Tag(1)
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
