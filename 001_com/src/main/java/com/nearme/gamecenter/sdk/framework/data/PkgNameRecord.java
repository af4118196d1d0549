package com.nearme.gamecenter.sdk.framework.data;

/**
 * One event in the life of the game package the plug-in serves: what happened, to which package,
 * any detail, and when.
 */
public class PkgNameRecord {
    private final String action;
    private final String pkgName;
    private final String extra;
    private final long time;

    public PkgNameRecord(String action, String pkgName, String extra, long time) {
        this.action = action;
        this.pkgName = pkgName;
        this.extra = extra;
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getExtra() {
        return extra;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return time + " " + action + " " + pkgName + (extra == null || extra.isEmpty() ? "" : " " + extra);
    }
}
