/*
 * Carries an ad answer on top of ResultDto's result code and message. It holds picture, jump and
 * backup URLs, tracking entries, trace id, channel, exposure count, package name, origin, secret
 * and instant URL, all as protostuff-tagged fields set and read through accessors. Both
 * constructors leave every ad field null or zero, and the two-argument one passes only the code
 * and message up to ResultDto.
 */
package com.oppo.game.sdk.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class AdResDto extends ResultDto {

    /**
     * 广告图片url
     */
    @Tag(13)
    private String adPicUrl;
    /**
     * 广告跳转url
     */
    @Tag(14)
    private String adJumpUrl;
    /**
     * 广告跳转类型
     */
    @Tag(15)
    private String adJumpType;
    /**
     * 跟踪url
     */
    @Tag(16)
    private AdTrack[] adTracks;
    /**
     * 广告的traceId
     */
    @Tag(17)
    private String adTraceId;

    /**
     * Tags in this class run from 11 to 25 with none repeated, so a new field needs a number
     * unused here that also does not clash with any tag in ResultDto.
     */
    @Tag(18)
    private String adChannel;

    /**
     * Deprecated fields still hold their tags, 12 here and 11 for picUrl, so those numbers stay
     * taken while the fields are declared.
     */
    @Tag(12)
    @Deprecated
    private String trackUrl;

    /**
     * Primitive int fields such as this and adExposeTimes read 0 when never set, so a zero cannot
     * be told apart from an absent value.
     */
    @Tag(19)
    private int adSurfingType;

    @Tag(20)
    private String adBackupUrl;

    @Tag(21)
    private int adExposeTimes;

    @Tag(22)
    private String adPkgName;

    @Tag(23)
    private String origin;

    /**
     * 加密秘钥
     */
    @Tag(24)
    private String secret;

    @Tag(25)
    private String adInstantUrl;

    @Tag(11)
    @Deprecated
    private String picUrl;

    public AdResDto() {
    }

    public AdResDto(final String resultCode, final String msg) {
        super(resultCode, msg);
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(final String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setAdJumpUrl(final String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }

    public String getAdJumpType() {
        return adJumpType;
    }

    public void setAdJumpType(final String adJumpType) {
        this.adJumpType = adJumpType;
    }

    public AdTrack[] getAdTracks() {
        return adTracks;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to its elements show in this
     * response.
     */
    public void setAdTracks(final AdTrack[] adTracks) {
        this.adTracks = adTracks;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public void setAdTraceId(final String adTraceId) {
        this.adTraceId = adTraceId;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(final String adChannel) {
        this.adChannel = adChannel;
    }

    public int getAdSurfingType() {
        return adSurfingType;
    }

    public void setAdSurfingType(final int adSurfingType) {
        this.adSurfingType = adSurfingType;
    }

    public String getAdBackupUrl() {
        return adBackupUrl;
    }

    public void setAdBackupUrl(final String adBackupUrl) {
        this.adBackupUrl = adBackupUrl;
    }

    public int getAdExposeTimes() {
        return adExposeTimes;
    }

    public void setAdExposeTimes(final int adExposeTimes) {
        this.adExposeTimes = adExposeTimes;
    }

    public String getAdPkgName() {
        return adPkgName;
    }

    public void setAdPkgName(final String adPkgName) {
        this.adPkgName = adPkgName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(final String origin) {
        this.origin = origin;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(final String secret) {
        this.secret = secret;
    }

    public String getAdInstantUrl() {
        return adInstantUrl;
    }

    public void setAdInstantUrl(final String adInstantUrl) {
        this.adInstantUrl = adInstantUrl;
    }
}
