package com.oppo.game.sdk.domain.dto.heytapvip;

import io.protostuff.Tag;

public class HeyTapGameVipResp {
    @Tag(1)
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
