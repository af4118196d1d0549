package com.nearme.game.host;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * From the start: a game binds ApiPluginService and sends init (7001) with its settings; the
 * request goes through the dispatcher, plug-in mode, the service manager and the factory to
 * InitProcessor, which applies the settings; its success comes back on the game's messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainInitTest {

    @Test
    public void initWithSettingsSucceeds() throws Exception {
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "1234";
        settings.app_secret = "abcd";
        settings.pkgName = "com.example.game";

        ApiResult reply = HostExample.send(7001, MapCodec.encode(settings), 10_000);

        assertNotNull(reply);
        assertEquals(7001, reply.requestCode);
        assertEquals(1001, reply.resultCode);
        assertEquals("1234", ScreenUtil.getAppKey());
    }
}
