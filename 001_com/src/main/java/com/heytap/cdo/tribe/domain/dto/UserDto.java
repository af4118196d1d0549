/*
 * Holds a user's avatar and nickName strings as protostuff fields 1 and 2; in the serialized form,
 * the tag numbers, not the names, identify the fields.
 */
package com.heytap.cdo.tribe.domain.dto;

import io.protostuff.Tag;

public class UserDto {
    @Tag(1)
    private String avatar;
    @Tag(2)
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
