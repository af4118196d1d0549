/*
 * Carries the configuration for an exit popup on top of ResultDto. It holds identity, type and
 * text, picture and ad links, an ad exposure count, a nested page of cards, and source, origin,
 * secret and deeplink strings. Fields use protostuff tags 11 through 26 with no gaps, so a new
 * field should take 27 or above, and existing numbers must stay as they are for serialized data to
 * keep matching.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.card.BaseCardDto;
import com.oppo.game.sdk.domain.dto.card.PageDto;

import io.protostuff.Tag;

public class ExitPopupDto extends ResultDto {

    /**
     * Primitive fields such as id, type, configTime, adExposeTimes and configSourceType read as 0
     * when never set, so 0 cannot be told apart from an absent value; the String fields read as
     * null instead.
     */
    @Tag(11)
    private long id;

    @Tag(12)
    private String name;

    /**
     * type is an int code and typeContent a companion string; nothing in this class checks that
     * the two agree.
     */
    @Tag(13)
    private int type;

    @Tag(14)
    private String typeContent;

    @Tag(15)
    private String content;

    @Tag(16)
    private String picUrl;

    @Tag(17)
    private long configTime;

    @Tag(18)
    private String adPicUrl;

    @Tag(19)
    private String adJumpUrl;

    @Tag(20)
    private String trackUrl;

    @Tag(21)
    private int adExposeTimes;

    /**
     * Nested page of cards, typed to BaseCardDto; it stays null until set, so callers must check
     * it before reading its contents.
     */
    @Tag(22)
    private PageDto<BaseCardDto> pageDto;

    @Tag(23)
    private int configSourceType;
    @Tag(24)
    private String  origin;
    @Tag(25)
    private String secret;
    @Tag(26)
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getConfigSourceType() {
        return configSourceType;
    }

    public void setConfigSourceType(int configSourceType) {
        this.configSourceType = configSourceType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public PageDto<BaseCardDto> getPageDto() {
        return pageDto;
    }

    public void setPageDto(PageDto<BaseCardDto> pageDto) {
        this.pageDto = pageDto;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getConfigTime() {
        return configTime;
    }

    public void setConfigTime(long configTime) {
        this.configTime = configTime;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public int getAdExposeTimes() {
        return adExposeTimes;
    }

    public void setAdExposeTimes(int adExposeTimes) {
        this.adExposeTimes = adExposeTimes;
    }
}
