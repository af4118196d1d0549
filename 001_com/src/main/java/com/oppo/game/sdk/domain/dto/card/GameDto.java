/*
 * Describes one game entry inside a game card: identity (name, package, app and developer ids),
 * version data, download and integrity fields, artwork URLs, counters and tracking ids. Protostuff
 * serializes the fields under their @Tag numbers, 1 to 35, one per field with no gaps. It reads
 * the fields directly, so accessor names have no effect on the wire form. Four fields are
 * primitives (vId, order, versionCode, minPlatCode) and default to 0. All the others are objects
 * that stay null until set, and the accessors store and return values without validation.
 */
package com.oppo.game.sdk.domain.dto.card;

import io.protostuff.Tag;

/**
 * 具体App对象
 */
public class GameDto {

    /**
     * app名称
     */
    @Tag(1)
    private String name;

    /**
     * 包名
     */
    @Tag(2)
    private String pkgName;

    /**
     * 版本Id
     */
    @Tag(3)
    private long vId;

    /**
     * 应用简介(描述)
     */
    @Tag(4)
    private String summary;

    /**
     * 签名
     */
    @Tag(5)
    private String sign;

    /**
     * Md5
     */
    @Tag(6)
    private String md5;

    /**
     * headerMd5
     */
    @Tag(7)
    private String headerMd5;

    /**
     * 下载地址
     */
    @Tag(8)
    private String url;

    /**
     * icon url
     */
    @Tag(9)
    private String iconUrl;

    /**
     * resourceType
     */
    @Tag(10)
    private Integer resourceType;

    /**
     * 内容简介
     */
    @Tag(11)
    private String detailDesc;

    /**
     * playType
     */
    @Tag(12)
    private Integer playType;

    /**
     * roleIconPicUrl
     */
    @Tag(13)
    private String roleIconPicUrl;

    /**
     * 背景风格
     */
    @Tag(14)
    private Integer bgStyle;

    /**
     * squareBgPicUrl
     */
    @Tag(15)
    private String squareBgPicUrl;

    /**
     * rectBgPicUrl
     */
    @Tag(16)
    private String rectBgPicUrl;

    /**
     * 首次上线时间
     */
    @Tag(17)
    private Long firstOnlineTime;

    /**
     * 在线人数
     */
    @Tag(18)
    private Long onlineCount;


    /**
     * 排序号
     */
    @Tag(19)
    private long order;

    /**
     * version号
     */
    @Tag(20)
    private int versionCode;

    /**
     * version name
     */
    @Tag(21)
    private String versionName;

    /**
     * minimum adapter Platform code
     */
    @Tag(22)
    private int minPlatCode;

    /**
     * orientation
     */
    @Tag(23)
    private String orientation;

    /**
     * appId
     */
    @Tag(24)
    private Long appId;

    /**
     * srcKey
     */
    @Tag(25)
    private String srcKey;

    /**
     * odsId
     */
    @Tag(26)
    private String odsId;

    /**
     * 深度联动连接
     */
    @Tag(27)
    private String deepLink;

    /**
     * devId
     */
    @Tag(28)
    private Long devId;

    /**
     * 投放id
     */
    @Tag(29)
    private String deliveryId;

    /**
     * 游玩次数
     */
    @Tag(30)
    private Integer playCount;

    /**
     * 累计下载量
     */
    @Tag(31)
    private Integer downloadNum;

    /**
     * app size
     */
    @Tag(32)
    private Long size;

    /**
     * 是否推荐
     */
    @Tag(33)
    private Boolean isRecommend;

    /**
     * dynamicIcon has no doc of its own. It takes tag 34, between isRecommend (33) and expItemId
     * (35), and is a plain String stored as given.
     */
    @Tag(34)
    private String dynamicIcon;

    /**
     * 实验id
     */
    @Tag(35)
    private String expItemId;

    /**
     * The getter is isRecommend() and returns a Boolean object, while the setter is named
     * setRecommend. Because the value is boxed it can be null, so code such as if
     * (dto.isRecommend()) throws NullPointerException for an entry that never had it set.
     */
    public Boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Stores the flag under tag 33. Passing null leaves it unset rather than false.
     */
    public void setRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * downloadNum is an Integer, so it holds at most 2147483647. A caller that narrows a long
     * total with (int) would turn 3000000000 into -1294967296.
     */
    public Integer getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(Integer downloadNum) {
        this.downloadNum = downloadNum;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * pkgName is a plain String and its format is not checked, so null or empty values pass
     * through unchanged.
     */
    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * vId is a primitive long, so an entry that never had it set reports 0, and callers can't tell
     * an unset value from a real 0.
     */
    public long getvId() {
        return vId;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getHeaderMd5() {
        return headerMd5;
    }

    public void setHeaderMd5(String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public Integer getPlayType() {
        return playType;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    public String getRoleIconPicUrl() {
        return roleIconPicUrl;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        this.roleIconPicUrl = roleIconPicUrl;
    }

    public Integer getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(Integer bgStyle) {
        this.bgStyle = bgStyle;
    }

    public String getSquareBgPicUrl() {
        return squareBgPicUrl;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public String getRectBgPicUrl() {
        return rectBgPicUrl;
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        this.rectBgPicUrl = rectBgPicUrl;
    }

    public Long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public void setFirstOnlineTime(Long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    /**
     * order is a primitive long, so entries without an explicit order all report 0. Sorting by it
     * groups them together rather than failing on null.
     */
    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    /**
     * versionCode and minPlatCode are primitive ints that return 0 when unset, while versionName
     * is a String that returns null. A check such as versionCode >= 5 is therefore false for an
     * entry without a version.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getMinPlatCode() {
        return minPlatCode;
    }

    public void setMinPlatCode(int minPlatCode) {
        this.minPlatCode = minPlatCode;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * appId here is a Long and may be null, unlike PictureDto's primitive appId. Copying a null
     * value into PictureDto.setAppId(long) would unbox it and throw NullPointerException.
     */
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    /**
     * odsId and expItemId (tags 26 and 35) are separate from the fields of the same names on
     * BaseCardDto, so a GameDto inside a GameCardDto can carry values that differ from its card's.
     */
    public String getOdsId() {
        return odsId;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public Long getDevId() {
        return devId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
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
     * Builds a debug string with every field in tag order, 1 to 35. String values are quoted and
     * others are not, so an unset name prints name='null', an unset appId prints appId=null and an
     * unset vId prints vId=0.
     */
    @Override
    public String toString() {
        // The string includes sign, md5 and headerMd5 as stored, so logging the object writes
        // those values too.
        return "GameDto{" +
                "name='" + name + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", vId=" + vId +
                ", summary='" + summary + '\'' +
                ", sign='" + sign + '\'' +
                ", md5='" + md5 + '\'' +
                ", headerMd5='" + headerMd5 + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", resourceType=" + resourceType +
                ", detailDesc='" + detailDesc + '\'' +
                ", playType=" + playType +
                ", roleIconPicUrl='" + roleIconPicUrl + '\'' +
                ", bgStyle=" + bgStyle +
                ", squareBgPicUrl='" + squareBgPicUrl + '\'' +
                ", rectBgPicUrl='" + rectBgPicUrl + '\'' +
                ", firstOnlineTime=" + firstOnlineTime +
                ", onlineCount=" + onlineCount +
                ", order=" + order +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", minPlatCode=" + minPlatCode +
                ", orientation='" + orientation + '\'' +
                ", appId=" + appId +
                ", srcKey='" + srcKey + '\'' +
                ", odsId='" + odsId + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", devId=" + devId +
                ", deliveryId='" + deliveryId + '\'' +
                ", playCount=" + playCount +
                ", downloadNum=" + downloadNum +
                ", size=" + size +
                ", isRecommend=" + isRecommend +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                '}';
    }
}
