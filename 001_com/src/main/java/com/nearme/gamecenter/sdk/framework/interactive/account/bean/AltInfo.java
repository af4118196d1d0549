/*
 * Describes one game role of a user: system id, ssoid, gcuid, role id and name, plus an
 * account-sharing id and tag. Instances are built either from a GameAccountMsgDto or from explicit
 * values. isSharedAccountId compares the tag's text with a fixed status code, and toString prints
 * every field by hand.
 */
package com.nearme.gamecenter.sdk.framework.interactive.account.bean;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;

public class AltInfo {

    private String gameSysID;
    private String ssoid;
    private String gcuid;
    private String altid;
    private String altName;
    private String accountSharingId;
    /**
     * Stays null unless a constructor or setter fills it, and a null tag makes isSharedAccountId
     * false.
     */
    private String accountSharingTag = null;
    // role invited status
    private static final String ROLE_SHARE_STATUS_SHARED = "2";

    public AltInfo() {
        super();
    }

    public AltInfo(GameAccountMsgDto gameAccountMsgDto) {
        // gameSysID and gcuid both take the same ScreenUtil.getSystemId() value. The DTO supplies
        // only the user, role and sharing fields.
        this.gameSysID = ScreenUtil.getSystemId();
        this.ssoid = gameAccountMsgDto.getUserId();
        this.gcuid = ScreenUtil.getSystemId();
        this.altid = gameAccountMsgDto.getAccountId();
        this.altName = gameAccountMsgDto.getAccountName();
        // String.valueOf turns the DTO tag into text so that isSharedAccountId can compare it with
        // the constant.
        this.accountSharingTag = String.valueOf(gameAccountMsgDto.getAccountSharingTag());
        this.accountSharingId = gameAccountMsgDto.getAccountSharingId();

    }

    /**
     * Leaves accountSharingTag and accountSharingId null, so the role counts as shared only after
     * setAccountSharingTag stores the matching code.
     */
    public AltInfo(String gameSysID, String ssoid, String gcuid, String altid, String altName) {
        super();
        this.gameSysID = gameSysID;
        this.ssoid = ssoid;
        this.gcuid = gcuid;
        this.altid = altid;
        this.altName = altName;
    }

    public AltInfo(String gameSysID, String ssoid, String gcuid, String altid, String altName, String roleShareTag, String accountSharingId) {
        super();
        this.gameSysID = gameSysID;
        this.ssoid = ssoid;
        this.gcuid = gcuid;
        this.altid = altid;
        this.altName = altName;
        this.accountSharingTag = roleShareTag;
        this.accountSharingId = accountSharingId;
    }

    public boolean isSharedAccountId() {
        // Calling equals on the constant means a null tag yields false instead of throwing.
        return ROLE_SHARE_STATUS_SHARED.equals(accountSharingTag);
    }

    public String getGameSysID() {
        return gameSysID;
    }

    public void setGameSysID(String gameSysID) {
        this.gameSysID = gameSysID;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getGcuid() {
        return gcuid;
    }

    public void setGcuid(String gcuid) {
        this.gcuid = gcuid;
    }

    public String getAltid() {
        return altid;
    }

    public void setAltid(String altid) {
        this.altid = altid;
    }

    public String getAltName() {
        return altName;
    }

    public void setAltName(String altName) {
        this.altName = altName;
    }

    public String getAccountSharingTag() {
        return accountSharingTag;
    }

    public void setAccountSharingTag(String accountSharingTag) {
        this.accountSharingTag = accountSharingTag;
    }

    public String getAccountSharingId() {
        return accountSharingId;
    }

    public void setAccountSharingId(String accountSharingId) {
        this.accountSharingId = accountSharingId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AltInfo{");
        sb.append("gameSysID='").append(gameSysID).append('\'');
        sb.append(", ssoid='").append(ssoid).append('\'');
        sb.append(", gcuid='").append(gcuid).append('\'');
        sb.append(", altid='").append(altid).append('\'');
        sb.append(", altName='").append(altName).append('\'');
        sb.append(", accountSharingId='").append(accountSharingId).append('\'');
        sb.append(", accountSharingTag='").append(accountSharingTag).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
