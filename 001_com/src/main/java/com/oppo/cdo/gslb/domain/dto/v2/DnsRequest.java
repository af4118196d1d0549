/*
 * A protostuff message with six fields at tags 1 to 6: two strings, two ints, one more string and
 * a list of UseHistory entries. Unset int fields read as 0 and unset objects as null.
 */
package com.oppo.cdo.gslb.domain.dto.v2;

import io.protostuff.Tag;

import java.util.List;

public class DnsRequest {
    @Tag(1)
    private String appid;
    @Tag(2)
    private String appversion;
    /**
     * The tag number, not the field name, identifies each value in the encoded form.
     */
    @Tag(3)
    private int reqSrc;
    @Tag(4)
    private int netType;
    @Tag(5)
    private String netDetail;
    /**
     * Each UseHistory pairs a domain with a lastSuccIp string; the setter stores the given list
     * itself.
     */
    @Tag(6)
    private List<UseHistory> historyList;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public int getReqSrc() {
        return reqSrc;
    }

    public void setReqSrc(int reqSrc) {
        this.reqSrc = reqSrc;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getNetDetail() {
        return netDetail;
    }

    public void setNetDetail(String netDetail) {
        this.netDetail = netDetail;
    }

    public List<UseHistory> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<UseHistory> historyList) {
        this.historyList = historyList;
    }
}
