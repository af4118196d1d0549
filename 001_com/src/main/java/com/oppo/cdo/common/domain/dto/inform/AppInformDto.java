/*
 * A single app notice, serialized with protostuff under tags 1 to 10. It holds display text
 * (title, content, button), a picture, a deep link, exposure and click link lists, a version id,
 * an int compare value and an int type. The constants 1 to 4 have the same values as the first
 * four install and update codes in ResourceConstants; this class does not check type against them.
 */
package com.oppo.cdo.common.domain.dto.inform;

import io.protostuff.Tag;

import java.util.List;

public class AppInformDto {

    public static final int INSTALL_FOR = 1;
    public static final int INSTALL_BACK = 2;
    public static final int UPDATE = 3;
    public static final int CHECK_UPDATE = 4;

    @Tag(1)
    private String title;

    @Tag(2)
    private String content;

    @Tag(3)
    private String button;

    @Tag(4)
    private String picture;

    @Tag(5)
    private String deepLink;

    /**
     * As a primitive, compare reads as 0 when unset, so an unset value cannot be told apart from
     * an explicit 0.
     */
    @Tag(6)
    private int compare;

    /**
     * versionId is boxed, so it stays null when no version was set.
     */
    @Tag(7)
    private Long versionId;

    /**
     * Both link lists are stored and returned as the same references, with no copy.
     */
    @Tag(8)
    private List<String> exposureLink;

    @Tag(9)
    private List<String> clickLink;

    /**
     * type takes tag 10 even though its getter and setter come earlier; only the tag number
     * matters for serialization.
     */
    @Tag(10)
    private int type;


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

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCompare() {
        return compare;
    }

    public void setCompare(int compare) {
        this.compare = compare;
    }

    public Long getVersionId() {
        return versionId;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    public List<String> getExposureLink() {
        return exposureLink;
    }

    public void setExposureLink(List<String> exposureLink) {
        this.exposureLink = exposureLink;
    }

    public List<String> getClickLink() {
        return clickLink;
    }

    public void setClickLink(List<String> clickLink) {
        this.clickLink = clickLink;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null title prints as title='null' and an
        // empty one as title=''.
        return "AppInformDto{" +
            "title='" + title + '\'' +
            ", content='" + content + '\'' +
            ", button='" + button + '\'' +
            ", picture='" + picture + '\'' +
            ", deepLink='" + deepLink + '\'' +
            ", compare=" + compare +
            ", versionId=" + versionId +
            ", exposureLink=" + exposureLink +
            ", clickLink=" + clickLink +
            ", type=" + type +
            '}';
    }
}
