/*
 * One notice entry with text content, an int type and a jump URL; VoucherPageNoticesDto carries a
 * list of these. type reads 0 when unset, and the strings read null.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

public class VoucherPageNotice {
    @Tag(1)
    private String content;
    @Tag(2)
    private int type;
    @Tag(3)
    private String jumpUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
