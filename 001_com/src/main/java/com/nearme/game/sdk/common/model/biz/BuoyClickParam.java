package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A click on the floating ball: the bubble message it showed and whether it was half hidden.
 */
public class BuoyClickParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bubbleMsg;
    public boolean halfMode;
}
