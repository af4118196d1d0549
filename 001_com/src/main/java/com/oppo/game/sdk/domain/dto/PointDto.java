package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class PointDto {
    @Tag(1)
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
