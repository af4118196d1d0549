/*
 * After a successful game init, the test opens both asset-transfer routes through the host and
 * checks the type of each page that opens.
 */
package com.nearme.game.service.overseaassetstransfer;

import android.app.Activity;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferAgreementActivity;
import com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * After the game's init, the asset-transfer guide and agreement pages open from their routes.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTransferGuideScreenTest {

    @Test
    public void routesOpenTheGuideAndTheAgreement() throws Exception {
        // The routes are only opened after initGame reports success.
        assertTrue(HostExample.initGame("transfer-key", "transfer-secret", "com.example.game"));
        assertTrue(HostExample.openRoute("games://sdk/oversea_assets_transfer") instanceof AssetsTransferGuideActivity);
        Activity agreement = HostExample.openRoute("games://sdk/oversea_assets_transfer_agreement");
        assertTrue(agreement instanceof AssetsTransferAgreementActivity);
        // Checking that the page is not finishing shows it stayed open instead of closing itself
        // at once.
        assertFalse(agreement.isFinishing());
    }
}
