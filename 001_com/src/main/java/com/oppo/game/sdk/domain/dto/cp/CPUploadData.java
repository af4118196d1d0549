/*
 * Wraps a single cpData string as a one-field protostuff message under tag 1, with plain
 * accessors.
 */
package com.oppo.game.sdk.domain.dto.cp;

import io.protostuff.Tag;

public class CPUploadData {
    @Tag(1)
    private String cpData;

    public String getCpData() {
        return cpData;
    }

    public void setCpData(String cpData) {
        this.cpData = cpData;
    }
}
