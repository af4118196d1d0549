/*
 * A generic wrapper holding one list of items of type T under protostuff tag 1.
 */
package com.oppo.game.sdk.domain.dto.card;

import io.protostuff.Tag;

import java.util.List;

public class PageDto<T> {
    @Tag(1)
    private List<T> cardDtos;

    public List<T> getCardDtos() {
        return cardDtos;
    }

    public void setCardDtos(List<T> cardDtos) {
        this.cardDtos = cardDtos;
    }
}
