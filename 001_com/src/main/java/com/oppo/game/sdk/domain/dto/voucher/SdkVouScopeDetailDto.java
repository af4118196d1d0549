/*
 * Extends ResultDto with the set of games where a voucher applies, at tags 11 to 15. It splits
 * them into three SdkVouScopeAppInfo lists and adds a count and a free-text description. The count
 * at tag 11 is a separate int, so it can differ from the size of the otherAvailable list; for
 * example, it can report a total of 40 while only 10 entries are sent. All lists are stored and
 * returned by reference, and an unset list stays null rather than empty.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class SdkVouScopeDetailDto extends ResultDto {

    /** 其他可用的游戏总数 */
    @Tag(11)
    private int otherAvailableTotal;

    /** 最近玩过的可用游戏 */
    @Tag(12)
    private List<SdkVouScopeAppInfo> playingRecentlyAvailable;

    /** 其他可用的游戏 */
    @Tag(13)
    private List<SdkVouScopeAppInfo> otherAvailable;

    /** 最近玩过的不可用游戏 */
    @Tag(14)
    private List<SdkVouScopeAppInfo> playingRecentlyDisable;

    @Tag(15)
    private String applicableScopeDesc;

    public int getOtherAvailableTotal() {
        return otherAvailableTotal;
    }

    public void setOtherAvailableTotal(int otherAvailableTotal) {
        this.otherAvailableTotal = otherAvailableTotal;
    }

    public List<SdkVouScopeAppInfo> getPlayingRecentlyAvailable() {
        return playingRecentlyAvailable;
    }

    public void setPlayingRecentlyAvailable(List<SdkVouScopeAppInfo> playingRecentlyAvailable) {
        this.playingRecentlyAvailable = playingRecentlyAvailable;
    }

    public List<SdkVouScopeAppInfo> getOtherAvailable() {
        return otherAvailable;
    }

    public void setOtherAvailable(List<SdkVouScopeAppInfo> otherAvailable) {
        this.otherAvailable = otherAvailable;
    }

    public List<SdkVouScopeAppInfo> getPlayingRecentlyDisable() {
        return playingRecentlyDisable;
    }

    public void setPlayingRecentlyDisable(List<SdkVouScopeAppInfo> playingRecentlyDisable) {
        this.playingRecentlyDisable = playingRecentlyDisable;
    }

    public String getApplicableScopeDesc() {
        return applicableScopeDesc;
    }

    public void setApplicableScopeDesc(String applicableScopeDesc) {
        this.applicableScopeDesc = applicableScopeDesc;
    }

    /**
     * Unlike MyVouchersDto, this output starts with code and msg read from ResultDto, so a failed
     * response shows in the log even when every list is null.
     */
    @Override
    public String toString() {
        return "SdkVouScopeDetailDto{" +
                "code=" + super.getCode() +
                ", msg=" + super.getMsg() +
                ", otherAvailableTotal=" + otherAvailableTotal +
                ", playingRecentlyAvailable=" + playingRecentlyAvailable +
                ", otherAvailable=" + otherAvailable +
                ", playingRecentlyDisable=" + playingRecentlyDisable +
                ", applicableScopeDesc='" + applicableScopeDesc + '\'' +
                '}';
    }
}
