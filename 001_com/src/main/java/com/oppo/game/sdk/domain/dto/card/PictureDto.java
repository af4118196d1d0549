package com.oppo.game.sdk.domain.dto.card;

import io.protostuff.Tag;

public class PictureDto {
    /**
     * 图片URL
     */
    @Tag(1)
    private String picUrl;

    /**
     * 跳转类型
     */
    @Tag(2)
    private Integer actionType;

    /**
     * 参数
     */
    @Tag(3)
    private String actionParam;

    /**
     * 标题
     */
    @Tag(4)
    private String title;

    /**
     * 游戏名称
     */
    @Tag(5)
    private String gameName;

    /**
     * gameIcon
     */
    @Tag(6)
    private String gameIcon;

    /**
     * 描述
     */
    @Tag(7)
    private String des;

    /**
     * 在线人数
     */
    @Tag(8)
    private Long onlineCount;

    /**
     * odsId
     */
    @Tag(9)
    private String odsId;

    /**
     * 副标题
     */
    @Tag(10)
    private String subTitle;

    /**
     * immersionPicUrl has no doc of its own. It holds tag 12 and, like the other picture URLs, is
     * a String stored and returned as given.
     */
    @Tag(12)
    private String immersionPicUrl;

    /**
     * 投放id
     */
    @Tag(13)
    private String deliveryId;

    /**
     * 应用直达链接
     */
    @Tag(17)
    private String apkGuideJump;

    /**
     * 基础背景图
     */
    @Tag(18)
    private String basePic;

    /**
     * 主体图
     */
    @Tag(19)
    private String mainBodyPic;

    /**
     * width
     */
    @Tag(20)
    private Integer width;

    /**
     * height
     */
    @Tag(21)
    private Integer height;

    /**
     * 动态图标
     */
    @Tag(22)
    private String dynamicIcon;

    /**
     * 实验id
     */
    @Tag(23)
    private String expItemId;

    /**
     * vId
     */
    @Tag(24)
    private long vId;

    /**
     * 包名
     */
    @Tag(25)
    private String pkgName;

    /**
     * 资讯odsId
     */
    @Tag(26)
    private String contentOdsId;

    /**
     * srcKey
     */
    @Tag(27)
    private String srcKey;

    /**
     * appId
     */
    @Tag(28)
    private long appId;

    /**
     * width and height are Integer objects, so either may be null. Code that computes an aspect
     * ratio must check for null first and use floating point, since integer division gives
     * 1080/540 = 2 but 540/1080 = 0.
     */
    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    /**
     * vId is a primitive long, so an unset value and a real 0 both read as 0.
     */
    public long getvId() {
        return vId;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * contentOdsId (tag 26) is stored separately from odsId (tag 9), so setting one leaves the
     * other unchanged.
     */
    public String getContentOdsId() {
        return contentOdsId;
    }

    public void setContentOdsId(String contentOdsId) {
        this.contentOdsId = contentOdsId;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    /**
     * appId is a primitive long here, whereas GameDto.getAppId returns a Long. Passing a null Long
     * from there into setAppId unboxes it and throws NullPointerException, so callers that copy
     * between the two must handle null.
     */
    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getApkGuideJump() {
        return apkGuideJump;
    }

    public void setApkGuideJump(String apkGuideJump) {
        this.apkGuideJump = apkGuideJump;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getImmersionPicUrl() {
        return immersionPicUrl;
    }

    public void setImmersionPicUrl(String immersionPicUrl) {
        this.immersionPicUrl = immersionPicUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getOdsId() {
        return odsId;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    /**
     * onlineCount is a Long and returns null when unset, unlike the primitive vId and appId.
     */
    public Long getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    /**
     * actionType is an Integer and may be null. A switch on it unboxes the value and throws
     * NullPointerException in that case.
     */
    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getBasePic() {
        return basePic;
    }

    public void setBasePic(String basePic) {
        this.basePic = basePic;
    }

    public String getMainBodyPic() {
        return mainBodyPic;
    }

    public void setMainBodyPic(String mainBodyPic) {
        this.mainBodyPic = mainBodyPic;
    }

    /**
     * Builds a debug string with the fields in tag order, from picUrl (1) to appId (28). Strings
     * are quoted, so an unset title shows as title='null', while the primitive vId and appId show
     * 0.
     */
    @Override
    public String toString() {
        return "PictureDto{" +
                "picUrl='" + picUrl + '\'' +
                ", actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", title='" + title + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", des='" + des + '\'' +
                ", onlineCount=" + onlineCount +
                ", odsId='" + odsId + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", immersionPicUrl='" + immersionPicUrl + '\'' +
                ", deliveryId='" + deliveryId + '\'' +
                ", apkGuideJump='" + apkGuideJump + '\'' +
                ", basePic='" + basePic + '\'' +
                ", mainBodyPic='" + mainBodyPic + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", vId=" + vId +
                ", pkgName='" + pkgName + '\'' +
                ", contentOdsId='" + contentOdsId + '\'' +
                ", srcKey='" + srcKey + '\'' +
                ", appId=" + appId +
                '}';
    }
}
