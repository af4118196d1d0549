package com.zeus.indulgence.impl.span;

/**
 * The two links shown in the indulgence (anti-addiction) notice: the primary and the secondary
 * agreement page.
 */
public class LinkInfo {

    private final String primaryUrl;
    private final String secondaryUrl;

    public LinkInfo(String primaryUrl, String secondaryUrl) {
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }
}
