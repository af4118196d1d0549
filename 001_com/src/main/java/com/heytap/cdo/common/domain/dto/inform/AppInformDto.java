/*
 * Carries the content of one app push notice, serialized by protostuff under tags 1 to 10: display
 * text, button label, picture, deep link, tracking link lists, a compare value with a version id,
 * and a type. The class only stores values; it validates none of them.
 */
package com.heytap.cdo.common.domain.dto.inform;

import io.protostuff.Tag;

import java.util.List;

public class AppInformDto {

    /**
     * Four integer codes, 1 to 4; nothing in this class checks that type holds one of them.
     */
    public static final int INSTALL_FOR = 1;
    public static final int INSTALL_BACK = 2;
    public static final int UPDATE = 3;
    public static final int CHECK_UPDATE = 4;
    /**
     * 推送标题
     */
    @Tag(1)
    private String title;
    /**
     * 推送内容
     */
    @Tag(2)
    private String content;
    /**
     * 按钮文案
     */
    @Tag(3)
    private String button;
    /**
     * 推送图片
     */
    @Tag(4)
    private String picture;
    /**
     * 跳转链接
     */
    @Tag(5)
    private String deepLink;
    /**
     * 比较符
     */
    @Tag(6)
    private int compare;
    /**
     * 安装版本id
     */
    @Tag(7)
    private Long versionId;
    /**
     * 曝光上报链接
     */
    @Tag(8)
    private List<String> exposureLink;
    /**
     * 点击上报链接
     */
    @Tag(9)
    private List<String> clickLink;
    /**
     * Type has no doc comment and defaults to 0, which is outside the 1 to 4 range of the
     * constants above.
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

    /**
     * Prints every field, quoting the string ones, so a null string appears as 'null' in quotes.
     */
    @Override
    public String toString() {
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
