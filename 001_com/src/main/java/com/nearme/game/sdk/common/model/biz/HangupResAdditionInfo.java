package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A game resource download as it goes on while the game is in the background: the resource, the
 * game it is for and its progress.
 */
public class HangupResAdditionInfo extends HangupResInfo implements Serializable {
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
