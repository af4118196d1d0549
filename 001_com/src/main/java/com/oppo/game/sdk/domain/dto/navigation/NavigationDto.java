/*
 * One navigation tab: a name, a jump URL, a normal and a clicked icon URL, and an int priority.
 */
package com.oppo.game.sdk.domain.dto.navigation;

import io.protostuff.Tag;

public class NavigationDto {
    /**
     * priority is stored as given; this class neither sorts by it nor bounds it, so ordering the
     * tabs is left to whoever reads the list, and unset it reads as 0.
     */
    @Tag(1)
    private int priority;
    @Tag(2)
    private String jumpUrl;
    @Tag(3)
    private String name;
    @Tag(4)
    private String icon;
    @Tag(5)
    private String clickedIcon;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClickedIcon() {
        return clickedIcon;
    }

    public void setClickedIcon(String clickedIcon) {
        this.clickedIcon = clickedIcon;
    }
}
