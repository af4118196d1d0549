/*
 * Plain data holder for the personal header of the home screen. It holds the avatar and badge
 * image URLs, the nickname and a jump URL, plus a type and tag that have setters but no getters.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.personal.model;

public class PersonalInfo {

    private String avatarUrl;
    private String name;
    private int type;
    private String tag;
    private String badgeUrl;
    /**
     * When non-empty, PersonalFieldView's VIP entry opens this URL in an H5 fragment instead of
     * the VIP privilege page.
     */
    private String jumpUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
