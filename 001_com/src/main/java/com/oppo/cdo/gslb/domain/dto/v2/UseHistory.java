/*
 * Pairs a domain string with a lastSuccIp string at protostuff tags 1 and 2; both stay null until
 * set.
 */
package com.oppo.cdo.gslb.domain.dto.v2;

import io.protostuff.Tag;

public class UseHistory {
    @Tag(1)
    private String domain;
    @Tag(2)
    private String lastSuccIp;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLastSuccIp() {
        return lastSuccIp;
    }

    public void setLastSuccIp(String lastSuccIp) {
        this.lastSuccIp = lastSuccIp;
    }
}
