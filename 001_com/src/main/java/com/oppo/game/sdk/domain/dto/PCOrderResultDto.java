/*
 * Adds an attach string to the order result under tag 101, well apart from the parent's tags 11 to
 * 19.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class PCOrderResultDto extends OrderResultDto {

    @Tag(101)
    String attach;

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

}
