package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.ui.service.ApiPluginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lifecycle from the start: the service's create and init (union codes 0, 1), the game's init
 * (7001) and the preload after it leave the plug-in initialised; the service's destroy (union code 2) clears the
 * game's state (here the age the game gave with 7023).
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleCodesTest {

    @Test
    public void initThenDestroy() throws Exception {
        // The preload that follows the init's answer marks init done (here the server has no
        // resource record for the game, which counts too).
        assertTrue(HostExample.initGame("life-key", "life-secret", "com.example.game"));

        HostExample.send(7023, MapCodec.encode(Integer.valueOf(33)), 300);
        assertEquals(33, DefaultAccountManager.getInstance().getAge());
        ApiPluginService service = HostExample.bind();
        service.onDestroy();
        assertNotEquals(33, DefaultAccountManager.getInstance().getAge());
    }
}
