package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * Progress of a game's resource download while the game is in the background.
 */
public class HangupResAdditionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gamePackageName;
    private int progress;

    public String getGamePackageName() {
        return gamePackageName;
    }

    public int getProgress() {
        return progress;
    }
}
