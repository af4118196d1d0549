/*
 * Lists the apps where a voucher applies, split into installedGames and otherAvailableGames, plus
 * an int total, on top of ResultDto.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class VouchersScopeDto extends ResultDto {
    @Tag(11)
    private List<VoucherScopeAppInfo> installedGames;
    @Tag(12)
    private List<VoucherScopeAppInfo> otherAvailableGames;
    /**
     * total is set separately from the two lists, and nothing here keeps it equal to their
     * combined size. With 3 and 2 entries, for example, it still reads 0 if it was never set.
     */
    @Tag(13)
    private int total;

    public List<VoucherScopeAppInfo> getInstalledGames() {
        return installedGames;
    }

    public void setInstalledGames(List<VoucherScopeAppInfo> installedGames) {
        this.installedGames = installedGames;
    }

    public List<VoucherScopeAppInfo> getOtherAvailableGames() {
        return otherAvailableGames;
    }

    public void setOtherAvailableGames(List<VoucherScopeAppInfo> otherAvailableGames) {
        this.otherAvailableGames = otherAvailableGames;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
