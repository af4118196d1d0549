/*
 * One entry of GameMessageDTO's serviceAccountList: an account's type, icon, name and key, plus
 * its last message text and time, its unread count and dndType. All members are plain accessors
 * with no checks.
 */
package com.oppo.game.sdk.domain.dto.message.game;

import io.protostuff.Tag;

public class ServiceAccount {
    @Tag(1)
    private int type;
    @Tag(2)
    private String icon;
    /**
     * lastMsgTime is a raw long whose unit this class does not fix; unset, it reads as 0.
     */
    @Tag(3)
    private long lastMsgTime;
    @Tag(4)
    private String name;
    /**
     * unreadCount is an int with no lower bound enforced, so a negative value passed to the setter
     * is stored as is.
     */
    @Tag(5)
    private int unreadCount;
    @Tag(6)
    private String lastMsgContent;
    /**
     * dndType and type are int codes whose meanings this class does not define; both default to 0.
     */
    @Tag(7)
    private int dndType;
    @Tag(8)
    private String key;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public int getDndType() {
        return dndType;
    }

    public void setDndType(int dndType) {
        this.dndType = dndType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
