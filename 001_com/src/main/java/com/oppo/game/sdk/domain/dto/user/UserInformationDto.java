/*
 * Carries a single avatar string at tag 1, which is null until it is set or decoded.
 */
package com.oppo.game.sdk.domain.dto.user;

import io.protostuff.Tag;

public class UserInformationDto {
    @Tag(1)
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
