package com.oppo.game.sdk.domain.dto.resource;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class AppResp extends ResultDto {
    @Tag(11)
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
