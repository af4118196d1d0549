/*
 * Describes one app notification: its type code, display texts, picture, jump link, priority and a
 * string extension map, all tagged for protostuff. The type and priority constants come in
 * matching pairs, but nothing links them, so a caller must set both. The ext map starts null. The
 * two putExt overloads create a HashMap on first use and then merge entries, while setExt replaces
 * the map outright. BookingAppNotificationInfoDto extends this class and keeps its own keyed
 * values in ext.
 */
package com.oppo.cdo.common.domain.dto.push;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * Priority values do not follow type order. The documented ranking runs booking 40000, custom
 * 30000, commercial 20000, external 15000, top 10000, so external (type 5) ranks above top (type
 * 4).
 */
public class BaseAppNotificationInfoDto {
    /**
     * 预约类型
     */
    public static final int TYPE_BOOKING_INFO = 1;
    /**
     * 自定义类型
     */
    public static final int TYPE_CUSTOM_INFO = 2;
    /**
     * 商业类型
     */
    public static final int TYPE_COMMERCIAL_INFO = 3;
    /**
     * 置顶类型
     */
    public static final int TYPE_TOP_INFO = 4;
    /**
     * 外部推送类型
     */
    public static final int TYPE_EXTERNAL_INFO = 5;

    /**
     * 预约info
     */
    public static final int PRIORITY_BOOKING_INFO = 40000;
    /**
     * 自定义info
     */
    public static final int PRIORITY_CUSTOM_INFO = 30000;
    /**
     * 商业info
     */
    public static final int PRIORITY_COMMERCIAL_INFO = 20000;
    /**
     * 置顶info
     */
    public static final int PRIORITY_TOP_INFO = 10000;
    /**
     * 外部推送info
     */
    public static final int PRIORITY_EXTERNAL_INFO = 15000;

    /**
     * 通知的支持类型：{@link BookingAppNotificationInfoDto} {@link #TYPE_BOOKING_INFO}
     * {@link #TYPE_CUSTOM_INFO}
     * {@link #TYPE_COMMERCIAL_INFO}
     * {@link #TYPE_TOP_INFO}
     * {@link #TYPE_EXTERNAL_INFO}
     */
    @Tag(1)
    private int type = 0;
    @Tag(2)
    private String title = null;
    @Tag(3)
    private String content = null;
    @Tag(4)
    private String button = null;
    @Tag(5)
    private String picture = null;
    @Tag(6)
    private String jumpLink = null;
    /**
     * 通知的消息优先级
     * {@link #PRIORITY_BOOKING_INFO}为最高级
     * {@link #PRIORITY_CUSTOM_INFO}
     * {@link #PRIORITY_COMMERCIAL_INFO}
     * {@link #PRIORITY_EXTERNAL_INFO}
     * {@link #PRIORITY_TOP_INFO}
     */
    @Tag(7)
    private int priority = 0;

    /**
     * 扩展字段
     */
    @Tag(8)
    private Map<String, String> ext = null;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Creates the map even when the argument is null or empty, so getExt is non-null after this
     * call until setExt replaces it. Incoming keys overwrite existing entries with the same key.
     */
    public void putExt(Map<String, String> ext) {
        if (this.ext == null) {
            this.ext = new HashMap<>();
        }
        if (ext != null && !ext.isEmpty()) {
            this.ext.putAll(ext);
        }
    }
    
    /**
     * Silently skips null or empty keys but stores a null value as given. For example, putExt("k",
     * null) leaves k mapped to null.
     */
    public void putExt(String key, String value) {
        if (this.ext == null) {
            this.ext = new HashMap<>();
        }
        if (key != null && !key.isEmpty()) {
            this.ext.put(key, value);
        }
    }

    @Override
    public String toString() {
        // The ext part uses HashMap's toString, whose entry order is not fixed between runs.
        return "BaseAppNotificationInfoDto{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", button='" + button + '\'' +
                ", picture='" + picture + '\'' +
                ", jumpLink='" + jumpLink + '\'' +
                ", priority=" + priority +
                ", ext=" + ext +
                '}';
    }

}
