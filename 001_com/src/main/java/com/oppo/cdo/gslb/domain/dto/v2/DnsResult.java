/*
 * Holds two lists of DnsInfo and an int code, at protostuff tags 1 to 3.
 */
package com.oppo.cdo.gslb.domain.dto.v2;

import io.protostuff.Tag;

import java.util.List;

public class DnsResult {
    @Tag(1)
    private List<DnsInfo> dnsInfoList;
    /**
     * This is a separate list from dnsInfoList, under its own tag; either may be null.
     */
    @Tag(2)
    private List<DnsInfo> defaultDnsInfoList;
    /**
     * Reads as 0 when it is never set.
     */
    @Tag(3)
    private int code;

    public List<DnsInfo> getDnsInfoList() {
        return dnsInfoList;
    }

    public void setDnsInfoList(List<DnsInfo> dnsInfoList) {
        this.dnsInfoList = dnsInfoList;
    }

    public List<DnsInfo> getDefaultDnsInfoList() {
        return defaultDnsInfoList;
    }

    public void setDefaultDnsInfoList(List<DnsInfo> defaultDnsInfoList) {
        this.defaultDnsInfoList = defaultDnsInfoList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
