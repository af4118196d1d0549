/*
 * Protostuff message holding a status code and an untyped terms list; besides the no-arg
 * constructor it exposes only toString, with no accessors.
 */
package com.heytap.cdo.game.common.setup.dto;

import io.protostuff.Tag;

import java.util.List;

public class GameSetupDto {
    @Tag(1)
    private int status;

    @Tag(2)
    private List<Object> terms;

    public GameSetupDto() {
    }

    @Override
    public String toString() {
        return "GameSetupDto{" +
                "status=" + status +
                ", terms=" + terms +
                '}';
    }
}
