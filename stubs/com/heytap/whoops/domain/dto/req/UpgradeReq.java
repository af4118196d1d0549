/*
 * Stand-in for the upgrade server's DTO library (outside code): an upgrade check, the app type
 * and the installed packages it asks about.
 */
package com.heytap.whoops.domain.dto.req;

import java.util.List;

public class UpgradeReq {
    private String appType;
    private List<Apk> apks;

    public String getAppType() { return appType; }
    public void setAppType(String appType) { this.appType = appType; }
    public List<Apk> getApks() { return apks; }
    public void setApks(List<Apk> apks) { this.apks = apks; }
}
