package com.nearme.gamecenter.sdk.framework.cloud.core;

/**
 * One cloud key the plug-in knows: its name, and whether AutoKeyLoader fetches it at start.
 */
public class CloudKey {
    private final String key;
    private final boolean auto;

    public CloudKey(String key, boolean auto) {
        this.key = key;
        this.auto = auto;
    }

    public String getKey() {
        return key;
    }

    public boolean isAuto() {
        return auto;
    }

    @Override
    public String toString() {
        return "CloudKey(" + key + ", auto=" + auto + ")";
    }
}
