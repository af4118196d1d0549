/*
 * Result wrapper holding a list of GameAccountMsgDto login snapshots under tag 11. The list is
 * stored and returned exactly as given, so it may be null or empty.
 */
package com.oppo.game.sdk.domain.dto.user;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class LatestGameAccountsDto extends ResultDto {

    @Tag(11)
    private List<GameAccountMsgDto> accountMsgDtoList;

    public List<GameAccountMsgDto> getAccountMsgDtoList() {
        return accountMsgDtoList;
    }

    public void setAccountMsgDtoList(List<GameAccountMsgDto> accountMsgDtoList) {
        this.accountMsgDtoList = accountMsgDtoList;
    }
}
