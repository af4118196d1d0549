/*
 * Extends ResultDto with a list of account realm entries carried in protostuff field 11; the list
 * stays null until set.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class AccountRealmListDto extends ResultDto{


    @Tag(value = 11)
    private List<AccountRealmDto> accountRealms;

    public List<AccountRealmDto> getAccountRealms() {
        return accountRealms;
    }

    public void setAccountRealms(List<AccountRealmDto> accountRealms) {
        this.accountRealms = accountRealms;
    }
}
