/*
 * Switches the current package through ScreenUtil and reads the login info for it. The same bean
 * comes back for the same package, and a second package gets one without the show-home flag.
 * Switching back finds the flag still set. After all configs are cleared, the first package gets a
 * new bean.
 */
package com.nearme.gamecenter.sdk.framework.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nearme.gamecenter.sdk.framework.data.GameLoginInfoBean;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each game the service answers has its own login state, kept under the game's package until the
 * config is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConfigUtilsTest {

    @Test
    public void loginStateIsKeptPerGame() {
        ScreenUtil.setPkgName("com.example.first");
        GameLoginInfoBean first = GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean();
        first.setHasShowHome(true);
        assertSame(first, GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean());

        ScreenUtil.setPkgName("com.example.second");
        assertFalse(GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowHome());

        ScreenUtil.setPkgName("com.example.first");
        assertTrue(GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowHome());

        GameConfigUtils.INSTANCE.clearAllGameConfig();
        // A different instance shows the old bean was dropped from the per-package store.
        assertNotSame(first, GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean());
    }
}
