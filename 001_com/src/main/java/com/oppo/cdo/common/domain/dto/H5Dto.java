/*
 * Extends ResultDto with one JSON result string, which protostuff serializes under tag 11.
 */
package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

public class H5Dto extends ResultDto {
    @Tag(11)
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
