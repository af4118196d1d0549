/*
 * Stand-in for the upgrade server's DTO library (outside code): one installed package that an
 * upgrade check reports (its kind, version, host jar version and file md5).
 */
package com.heytap.whoops.domain.dto.req;

public class Apk {
    private String catType;
    private String pluginType;
    private int supporter;
    private int verCode;
    private String md5;

    public String getCatType() { return catType; }
    public void setCatType(String catType) { this.catType = catType; }
    public String getPluginType() { return pluginType; }
    public void setPluginType(String pluginType) { this.pluginType = pluginType; }
    public int getSupporter() { return supporter; }
    public void setSupporter(int supporter) { this.supporter = supporter; }
    public int getVerCode() { return verCode; }
    public void setVerCode(int verCode) { this.verCode = verCode; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
