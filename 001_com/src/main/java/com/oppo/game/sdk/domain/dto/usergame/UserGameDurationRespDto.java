/*
 * Wraps a list of UserGameDurationInfoDto records as protostuff field 1. The setter stores the
 * list reference itself, so later changes a caller makes to that list show through the getter.
 */
package com.oppo.game.sdk.domain.dto.usergame;

import io.protostuff.Tag;

import java.util.List;

public class UserGameDurationRespDto {

    @Tag(1)
    private List<UserGameDurationInfoDto> gameListDuration;

    public List<UserGameDurationInfoDto> getGameListDuration() {
        return gameListDuration;
    }

    public void setGameListDuration(List<UserGameDurationInfoDto> gameListDuration) {
        this.gameListDuration = gameListDuration;
    }

    @Override
    public String toString() {
        return "UserGameDurationRespDto{" +
                "gameListDuration=" + gameListDuration +
                '}';
    }
}
