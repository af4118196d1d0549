/*
 * Describes one privilege as protostuff fields with accessors and a toString: id, name, icon,
 * required level, description, detail icon, a nested stat map, an int bubble and a bubbleMap keyed
 * by Integer.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.Map;

public class AmberPrivilege {
    /**
     * Tags 1 to 9 match declaration order here, and a field added later needs a number not yet
     * used.
     */
    @Tag(1)
    private int id;
    @Tag(2)
    private String name;
    @Tag(3)
    private String icon;
    /**
     * An int that reads 0 when not set; nothing in this class compares it with a user's level.
     */
    @Tag(4)
    private int needAmberLevel;
    @Tag(5)
    private String desc;
    @Tag(6)
    private String iconDetail;
    /**
     * A two-level map from a String key to an inner String-to-String map; the setter keeps the
     * given map object, so changes made to it afterward show here.
     */
    @Tag(7)
    private Map<String, Map<String, String>> stat;
    @Tag(8)
    private int bubble;
    @Tag(9)
    private Map<Integer, String> bubbleMap;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public int getNeedAmberLevel() {
        return needAmberLevel;
    }

    public void setNeedAmberLevel(final int needAmberLevel) {
        this.needAmberLevel = needAmberLevel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public String getIconDetail() {
        return iconDetail;
    }

    public void setIconDetail(final String iconDetail) {
        this.iconDetail = iconDetail;
    }

    public Map<String, Map<String, String>> getStat() {
        return stat;
    }

    public void setStat(final Map<String, Map<String, String>> stat) {
        this.stat = stat;
    }

    public int getBubble() {
        return bubble;
    }

    public void setBubble(final int bubble) {
        this.bubble = bubble;
    }

    public Map<Integer, String> getBubbleMap() {
        return bubbleMap;
    }

    public void setBubbleMap(final Map<Integer, String> bubbleMap) {
        this.bubbleMap = bubbleMap;
    }

    @Override
    public String toString() {
        // Maps print through their own toString, so a stat with one outer key a holding b mapped
        // to c shows as stat={a={b=c}}.
        return "AmberPrivilege{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", needAmberLevel=" + needAmberLevel +
                ", desc='" + desc + '\'' +
                ", iconDetail='" + iconDetail + '\'' +
                ", stat=" + stat +
                ", bubble=" + bubble +
                ", bubbleMap=" + bubbleMap +
                '}';
    }
}
