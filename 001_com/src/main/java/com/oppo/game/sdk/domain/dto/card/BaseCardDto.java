/*
 * Holds the display and tracking attributes that every card shares: texts, images, the jump
 * target, page and card ids and experiment markers. Protostuff serializes each field under its
 * @Tag number, 1 to 14. GameCardDto extends this class and starts its own tags at 51, so the two
 * ranges don't clash. Every field is boxed or a String, so a field that was never set stays null.
 * The accessors store and return values without checks or defaults.
 */
package com.oppo.game.sdk.domain.dto.card;

import io.protostuff.Tag;

/**
 * 对外基础卡片dto
 */
public class BaseCardDto {

    /**
     * 业务码
     */
    @Tag(1)
    private Integer code;

    /**
     * 背景图
     */
    @Tag(2)
    private String backgroundPicUrl;

    /**
     * 主标题
     */
    @Tag(3)
    private String title;

    /**
     * 副标题
     */
    @Tag(4)
    private String subTitle;

    /**
     * 左边icon
     */
    @Tag(5)
    private String leftIcon;

    /**
     * 右边icon
     */
    @Tag(6)
    private String rightIcon;

    /**
     * 跳转参数
     */
    @Tag(7)
    private String actionParam;

    /**
     * 跳转类型
     */
    @Tag(8)
    private Integer actionType;

    /**
     * 页面id
     */
    @Tag(9)
    private Long pageId;

    /**
     * 卡片id
     */
    @Tag(10)
    private Long cardId;

    /**
     * 卡片odsId
     */
    @Tag(11)
    private String odsId;

    /**
     * 卡片实验id
     */
    @Tag(12)
    private String expItemId;

    /**
     * 资源扩展字段
     */
    @Tag(13)
    private Integer resourceExpand;

     /**
      * 卡片类型
      */
    @Tag(14)
    private Integer contentType;
    
    /**
     * Returns the stored value as it is, or null if it was never set or was absent from the
     * decoded message.
     */
    public String getOdsId() {
        return odsId;
    }


    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    /**
     * pageId and cardId are Long objects, so compare them with equals; == on two Long values
     * compares references outside the small cached range of -128 to 127.
     */
    public Long getPageId() {
        return pageId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    /**
     * actionType is an Integer, so assigning the result to an int unboxes it and throws
     * NullPointerException when the value was never set.
     */
    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public Integer getResourceExpand() {
        return resourceExpand;
    }

    public void setResourceExpand(Integer resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    /**
     * Builds a debug string by concatenation. String fields are wrapped in single quotes and
     * numbers are not, so a missing title prints as title='null' while a missing code prints as
     * code=null.
     */
    @Override
    public String toString() {
        // Fields appear in tag order, from code (1) to contentType (14), which matches the wire
        // layout when logs are compared.
        return "BaseCardDto{" +
                "code=" + code +
                ", backgroundPicUrl='" + backgroundPicUrl + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", leftIcon='" + leftIcon + '\'' +
                ", rightIcon='" + rightIcon + '\'' +
                ", actionParam='" + actionParam + '\'' +
                ", actionType=" + actionType +
                ", pageId=" + pageId +
                ", cardId=" + cardId +
                ", odsId='" + odsId + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", resourceExpand=" + resourceExpand +
                ", contentType=" + contentType +
                '}';
    }
}
