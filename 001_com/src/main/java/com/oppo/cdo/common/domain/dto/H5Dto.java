package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

public class H5Dto {
    @Tag(1)
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
