/*
 * Result of a real-name authentication: an int status and awardPopup, a reason string, masked name
 * and id number strings, a secret string, a nested RealNameAct and a wallet URL, all on top of the
 * ResultDto fields.
 */
package com.oppo.game.sdk.domain.dto.realname;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class RealNameAuthenticationResp extends ResultDto {
    /**
     * status and awardPopup are int codes not defined here; both read as 0 when unset.
     */
    @Tag(11)
    private int status;
    @Tag(12)
    private int awardPopup;
    @Tag(13)
    private String reason;
    /**
     * maskRealName and maskIdNumber hold whatever text the sender puts in them; this class does no
     * masking itself.
     */
    @Tag(14)
    private String maskRealName;
    @Tag(15)
    private String maskIdNumber;
    @Tag(16)
    private String secret;
    /**
     * realNameAct is null unless set, so read its fields only after a null check.
     */
    @Tag(17)
    private RealNameAct realNameAct;
    @Tag(18)
    private String walletUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAwardPopup() {
        return awardPopup;
    }

    public void setAwardPopup(int awardPopup) {
        this.awardPopup = awardPopup;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMaskRealName() {
        return maskRealName;
    }

    public void setMaskRealName(String maskRealName) {
        this.maskRealName = maskRealName;
    }

    public String getMaskIdNumber() {
        return maskIdNumber;
    }

    public void setMaskIdNumber(String maskIdNumber) {
        this.maskIdNumber = maskIdNumber;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public RealNameAct getRealNameAct() {
        return realNameAct;
    }

    public void setRealNameAct(RealNameAct realNameAct) {
        this.realNameAct = realNameAct;
    }

    public String getWalletUrl() {
        return walletUrl;
    }

    public void setWalletUrl(String walletUrl) {
        this.walletUrl = walletUrl;
    }
}
