/*
 * Carries one domain string, which protostuff serializes under tag 1.
 */
package com.oppo.cdo.gslb.domain.dto.v2;

import io.protostuff.Tag;

public class DnsInfo {
    @Tag(1)
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
