/*
 * Holds an on/off switch and a minimum and maximum level as protostuff fields 1 to 3. Because the
 * types are primitives, an absent field reads as false or 0, and nothing here checks that the
 * minimum does not exceed the maximum.
 */
package com.oppo.game.sdk.domain.dto.vip;

import io.protostuff.Tag;

public class VipCustomServiceRange {

    @Tag(1)
    private boolean vipCSOpen;
    @Tag(2)
    private int vipCSMinLevel;
    @Tag(3)
    private int vipCSMaxLevel;

    public boolean isVipCSOpen() {
        return vipCSOpen;
    }

    public void setVipCSOpen(boolean vipCSOpen) {
        this.vipCSOpen = vipCSOpen;
    }

    public int getVipCSMinLevel() {
        return vipCSMinLevel;
    }

    public void setVipCSMinLevel(int vipCSMinLevel) {
        this.vipCSMinLevel = vipCSMinLevel;
    }

    public int getVipCSMaxLevel() {
        return vipCSMaxLevel;
    }

    public void setVipCSMaxLevel(int vipCSMaxLevel) {
        this.vipCSMaxLevel = vipCSMaxLevel;
    }
}
