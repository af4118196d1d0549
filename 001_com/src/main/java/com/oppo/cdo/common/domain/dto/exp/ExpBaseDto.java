/*
 * Holds a string map at protostuff tag 1; the getter and setter pass the same map object through.
 */
package com.oppo.cdo.common.domain.dto.exp;

import io.protostuff.Tag;

import java.util.Map;

public class ExpBaseDto {
    @Tag(1)
    protected Map<String, String> config;

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }
}
