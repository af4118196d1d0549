/*
 * Adds one integer balance to the inherited result; it reads as 0 when never set.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class PointDto extends ResultDto {
    @Tag(11)
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
