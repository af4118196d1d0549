/*
 * Plain holder of two integer versions. It is filled either by the two-argument constructor or by
 * the setters; both fields stay 0 until set.
 */
package com.talmerel.base.bean;

/**
 * Versions the game SDK reports on login (request 7001): SDK jar and the bundled plug-in.
 */
public class SdkCommomBean {
    private int sdkJarVersion;
    private int assertPluginSoVersion;

    /**
     * Leaves both versions at 0 until the setters run.
     */
    public SdkCommomBean() {
    }

    public SdkCommomBean(int sdkJarVersion, int assertPluginSoVersion) {
        this.sdkJarVersion = sdkJarVersion;
        this.assertPluginSoVersion = assertPluginSoVersion;
    }

    public int getSdkJarVersion() {
        return sdkJarVersion;
    }

    public void setSdkJarVersion(int sdkJarVersion) {
        this.sdkJarVersion = sdkJarVersion;
    }

    public int getAssertPluginSoVersion() {
        return assertPluginSoVersion;
    }

    public void setAssertPluginSoVersion(int assertPluginSoVersion) {
        this.assertPluginSoVersion = assertPluginSoVersion;
    }
}
