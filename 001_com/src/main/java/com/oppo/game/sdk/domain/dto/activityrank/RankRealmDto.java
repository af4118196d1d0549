package com.oppo.game.sdk.domain.dto.activityrank;

import io.protostuff.Tag;

public class RankRealmDto {
    @Tag(1)
    private String realmName;

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
}
