/*
 * Pairs a realm name with its id, both strings under protostuff tags 1 and 2; either may be null.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import io.protostuff.Tag;

public class RankRealmDto {
    @Tag(1)
    private String realmName;
    @Tag(2)
    private String realmId;

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }
}
