/*
 * Stand-in for the upgrade server's DTO library (outside code): the patch the server offers
 * against the installed plug-in, with its download address and size.
 */
package com.heytap.whoops.domain.dto;

public class PatchInfo {
    private String patchUrl;
    private long patchSize;

    public String getPatchUrl() { return patchUrl; }
    public void setPatchUrl(String patchUrl) { this.patchUrl = patchUrl; }
    public long getPatchSize() { return patchSize; }
    public void setPatchSize(long patchSize) { this.patchSize = patchSize; }
}
