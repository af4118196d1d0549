/*
 * Base of LikeMsg, ReplyMsg and ReplyToReplyMsg, holding the acting user's icon, name and userOaps
 * string plus a time value. Those subclasses number their own fields from 11, which leaves tags 5
 * to 10 unused by any of them.
 */
package com.oppo.game.sdk.domain.dto.message.tribe;

import io.protostuff.Tag;

public class TribeMessage {
    @Tag(1)
    private String userIcon;
    @Tag(2)
    private String userName;
    /**
     * time is a raw long; this class fixes no unit for it.
     */
    @Tag(3)
    private long time;
    @Tag(4)
    private String userOaps;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserOaps() {
        return userOaps;
    }

    public void setUserOaps(String userOaps) {
        this.userOaps = userOaps;
    }
}
