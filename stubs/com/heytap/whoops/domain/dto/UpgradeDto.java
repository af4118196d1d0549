/*
 * Stand-in for the upgrade server's DTO library (outside code): one upgrade the server offers
 * (which kind of package, its version, the full download and an optional patch).
 */
package com.heytap.whoops.domain.dto;

public class UpgradeDto {
    private String catType;
    private String pluginType;
    private int verCode;
    private String md5;
    private String downUrl;
    private long size;
    private PatchInfo patchInfo;
    private int versionId;
    private int releaseId;

    public String getCatType() { return catType; }
    public void setCatType(String catType) { this.catType = catType; }
    public String getPluginType() { return pluginType; }
    public void setPluginType(String pluginType) { this.pluginType = pluginType; }
    public int getVerCode() { return verCode; }
    public void setVerCode(int verCode) { this.verCode = verCode; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getDownUrl() { return downUrl; }
    public void setDownUrl(String downUrl) { this.downUrl = downUrl; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public PatchInfo getPatchInfo() { return patchInfo; }
    public void setPatchInfo(PatchInfo patchInfo) { this.patchInfo = patchInfo; }
    public int getVersionId() { return versionId; }
    public void setVersionId(int versionId) { this.versionId = versionId; }
    public int getReleaseId() { return releaseId; }
    public void setReleaseId(int releaseId) { this.releaseId = releaseId; }
}
