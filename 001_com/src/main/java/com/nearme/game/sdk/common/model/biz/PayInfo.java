package com.nearme.game.sdk.common.model.biz;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;

/**
 * A payment as the game's SDK sends it in the request params. It is the same payment the plug-in
 * reads as PayInfoInner (PayProcessor decodes the params to that type), so it adds nothing to it.
 */
public class PayInfo extends PayInfoInner {
    private static final long serialVersionUID = 1L;

    public PayInfo() {
    }

    public PayInfo(String order, String attach, int amount) {
        super(order, attach, amount);
    }
}
