/*
 * Carries a client's ad request (a package name, an int location and an app store version) as
 * protostuff fields, with plain accessors and a toString for logging.
 */
package com.oppo.game.sdk.domain.dto.ad;

import io.protostuff.Tag;

/**
 * 广告请求类
 */
public class AdClientRequest {

    /**
     * Tags 1 to 3 name these fields on the wire, so renumbering one breaks reading data written
     * under the old number.
     */
    @Tag(1)
    private String pkgName;

    @Tag(2)
    private int location;

    /**
     * 版本号
     */
    @Tag(3)
    private int appStoreVc;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(final String pkgName) {
        this.pkgName = pkgName;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(final int location) {
        this.location = location;
    }

    public int getAppStoreVc() {
        return appStoreVc;
    }

    public void setAppStoreVc(final int appStoreVc) {
        this.appStoreVc = appStoreVc;
    }

    @Override
    public String toString() {
        return "AdClientRequest{" +
                "pkgName='" + pkgName + '\'' +
                ", location=" + location +
                ", appStoreVc=" + appStoreVc +
                '}';
    }
}
