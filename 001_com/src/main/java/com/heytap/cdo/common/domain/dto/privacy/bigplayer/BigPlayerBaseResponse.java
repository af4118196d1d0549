/*
 * Abstract base for responses carrying a module id, module title and VIP level, plus a version
 * gate that subclasses drive by supplying their minimum client version. Subclasses may also
 * override transRedPoint and unReceiveWelfareNum, whose defaults return null and 0.
 */
package com.heytap.cdo.common.domain.dto.privacy.bigplayer;

import io.protostuff.Tag;

/**
 * 大玩家响应结果基础基类
 */
public abstract class BigPlayerBaseResponse {
    /**
     * Subclass fields need protostuff tags different from 10001 to 10003, since the inherited
     * fields share their tag space.
     */
    @Tag(10001)
    private int bigPlayerModuleId;
    @Tag(10002)
    private String bigPlayerModuleTitle;
    @Tag(10003)
    private Integer vipLevel;

    /*
     * is the response data eligible?
     * @param clientAppVersion client app version
     */
    public boolean eligible(long clientAppVersion) {
        // A zero or negative client version is rejected before the subclass minimum is consulted,
        // so it returns false without throwing.
        if (clientAppVersion <= 0) {
            return false;
        }
        // A subclass returning 0 causes an exception for every positive client version. Example:
        // with a minimum of 100, version 99 gives false and version 100 gives true.
        if (supportedMinClientVersion() == 0) {
            throw new RuntimeException("the min client app version must be provided!");
        }
        return supportedMinClientVersion() <= clientAppVersion;
    }

    /*
     * supported min app version
     */
    protected abstract long supportedMinClientVersion();

    public int getBigPlayerModuleId() {
        return bigPlayerModuleId;
    }

    public void setBigPlayerModuleId(int bigPlayerModuleId) {
        this.bigPlayerModuleId = bigPlayerModuleId;
    }

    public String getBigPlayerModuleTitle() {
        return bigPlayerModuleTitle;
    }

    public void setBigPlayerModuleTitle(String bigPlayerModuleTitle) {
        this.bigPlayerModuleTitle = bigPlayerModuleTitle;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "BigPlayerBaseResponse{" +
                "bigPlayerModuleId=" + bigPlayerModuleId +
                ", bigPlayerModuleTitle='" + bigPlayerModuleTitle + '\'' +
                ", vipLevel=" + vipLevel +
                '}';
    }

    //有的bp数据源自原有逻辑，没法统一按照bpbaseresponse的结构去处理，需要实现这个方法
    public RedPointBaseResponse transRedPoint(){
        return null;
    }
    /**
     * Default count of 0 applies to any subclass that does not override it.
     */
    public int unReceiveWelfareNum(){
        return 0;
    }
}
