package com.nearme.game.service.overseaassetstransfer;

import android.app.Activity;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The asset-transfer guide opens from its route.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTransferGuideScreenTest {

    @Test
    public void routeOpensTheGuide() throws Exception {
        Activity screen = HostExample.openRoute("games://sdk/oversea_assets_transfer");
        assertTrue(screen instanceof AssetsTransferGuideActivity);
    }
}
