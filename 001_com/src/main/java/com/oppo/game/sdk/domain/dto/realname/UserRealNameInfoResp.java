/*
 * Result object that adds an age and a twiceRealNameAuth flag to ResultDto.
 */
package com.oppo.game.sdk.domain.dto.realname;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class UserRealNameInfoResp extends ResultDto {
    /**
     * age is a String, so parse it before any comparison; twiceRealNameAuth is a Boolean that may
     * be null, and unboxing a null would throw NullPointerException.
     */
    @Tag(11)
    private String age;
    @Tag(12)
    private Boolean twiceRealNameAuth;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Boolean getTwiceRealNameAuth() {
        return twiceRealNameAuth;
    }

    public void setTwiceRealNameAuth(Boolean twiceRealNameAuth) {
        this.twiceRealNameAuth = twiceRealNameAuth;
    }
}
