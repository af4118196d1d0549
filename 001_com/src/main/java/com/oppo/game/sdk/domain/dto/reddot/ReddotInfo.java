/*
 * One entry in SDKReddotDTO's lists: an int id at tag 1, a long expireTime at tag 2 and a string
 * idStr at tag 3. The int id and idStr are separate fields that nothing here keeps in step.
 */
package com.oppo.game.sdk.domain.dto.reddot;

import io.protostuff.Tag;

public class ReddotInfo {
    @Tag(1)
    private int id;
    @Tag(2)
    private long expireTime;
    @Tag(3)
    private String idStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }
}
