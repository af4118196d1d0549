/*
 * Carries a set of collection and upload settings as 13 protostuff-tagged fields: switches, app
 * allow and block lists, intervals, file counts, network flags, retry counts and a random time.
 * Switches and flags are ints rather than booleans, so any integer passes through unchanged and
 * the meaning of each value rests with the reader. Accessors store and return values as given with
 * no range checks, so limits such as minFile not exceeding maxFile are not enforced here.
 */
package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class UploadConfigDto {

    /**
     * 收集应用列表总开关
     */
    @Tag(1)
    private int mainSwitch;

    /**
     * 收集全量应用列表或当前前台应用
     */
    @Tag(2)
    private int isCollectUserCurrent;

    /**
     * 应用白名单
     */
    @Tag(3)
    private List appWhiteList;

    /**
     * 应用黑名单
     */
    @Tag(4)
    private List appBlackList;

    /**
     * app应用收集时间间隔
     */
    @Tag(5)
    private int intervalTime;

    /**
     * 最小获取文件条数
     */
    @Tag(6)
    private int minFile;

    /**
     * 最大获取文件条数
     */
    @Tag(7)
    private int maxFile;

    /**
     * WIFI 网络条件下是否允许上传
     */
    @Tag(8)
    private int wifiUploadFlag;

    /**
     * 移动网络条件下是否允许上传
     */
    @Tag(9)
    private int netUploadFlag;

    /**
     * 上传重试次数
     */
    @Tag(10)
    private int uploadRetryTimes;

    /**
     * 收集失败重试次数
     */
    @Tag(11)
    private int collectRetryTimes;

    /**
     * 取样文件个数
     */
    @Tag(12)
    private int pickFileNum;

    /**
     * 数据上传随机时间
     */
    @Tag(13)
    private int uploadRandomTime;

    public int getMainSwitch() {
        return mainSwitch;
    }

    public void setMainSwitch(int mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public int getIsCollectUserCurrent() {
        return isCollectUserCurrent;
    }

    public void setIsCollectUserCurrent(int isCollectUserCurrent) {
        this.isCollectUserCurrent = isCollectUserCurrent;
    }

    /**
     * The raw List type leaves the element type open, so readers must cast each element themselves
     * and a mix of types is not rejected.
     */
    public List getAppWhiteList() {
        return appWhiteList;
    }

    /**
     * Stores the given reference, so the caller's later edits to that list show up here.
     */
    public void setAppWhiteList(List appWhiteList) {
        this.appWhiteList = appWhiteList;
    }

    public List getAppBlackList() {
        return appBlackList;
    }

    public void setAppBlackList(List appBlackList) {
        this.appBlackList = appBlackList;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getMinFile() {
        return minFile;
    }

    public void setMinFile(int minFile) {
        this.minFile = minFile;
    }

    public int getMaxFile() {
        return maxFile;
    }

    /**
     * No check keeps this at or above minFile; for example minFile 10 with maxFile 5 is stored as
     * is.
     */
    public void setMaxFile(int maxFile) {
        this.maxFile = maxFile;
    }

    public int getWifiUploadFlag() {
        return wifiUploadFlag;
    }

    /**
     * Any int is taken; the class gives no meaning to particular values.
     */
    public void setWifiUploadFlag(int wifiUploadFlag) {
        this.wifiUploadFlag = wifiUploadFlag;
    }

    public int getNetUploadFlag() {
        return netUploadFlag;
    }

    public void setNetUploadFlag(int netUploadFlag) {
        this.netUploadFlag = netUploadFlag;
    }

    /**
     * A count of 0 or a negative number is stored unchanged; how it bounds retries depends on the
     * caller.
     */
    public int getUploadRetryTimes() {
        return uploadRetryTimes;
    }

    public void setUploadRetryTimes(int uploadRetryTimes) {
        this.uploadRetryTimes = uploadRetryTimes;
    }

    public int getCollectRetryTimes() {
        return collectRetryTimes;
    }

    public void setCollectRetryTimes(int collectRetryTimes) {
        this.collectRetryTimes = collectRetryTimes;
    }

    public int getPickFileNum() {
        return pickFileNum;
    }

    public void setPickFileNum(int pickFileNum) {
        this.pickFileNum = pickFileNum;
    }

    public int getUploadRandomTime() {
        return uploadRandomTime;
    }

    /**
     * Any int is accepted; nothing here fixes its unit or ensures it is non-negative.
     */
    public void setUploadRandomTime(int uploadRandomTime) {
        this.uploadRandomTime = uploadRandomTime;
    }

    @Override
    public String toString() {
        // Prints both lists through their own toString, so large lists make long output.
        return "UploadConfigDto{" +
                "mainSwitch=" + mainSwitch +
                ", isCollectUserCurrent=" + isCollectUserCurrent +
                ", appWhiteList=" + appWhiteList +
                ", appBlackList=" + appBlackList +
                ", intervalTime=" + intervalTime +
                ", minFile=" + minFile +
                ", maxFile=" + maxFile +
                ", wifiUploadFlag=" + wifiUploadFlag +
                ", netUploadFlag=" + netUploadFlag +
                ", uploadRetryTimes=" + uploadRetryTimes +
                ", collectRetryTimes=" + collectRetryTimes +
                ", pickFileNum=" + pickFileNum +
                ", uploadRandomTime=" + uploadRandomTime +
                '}';
    }
}
