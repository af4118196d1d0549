package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The customer-service page (games://sdk/home/customer, opened in the welfare centre) shows its VIP
 * row when the server's switches open online service: the row comes out of the page's stub and
 * carries the VIP text for the player's level.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServicePageTest {

    @Test
    public void openOnlineServiceShowsTheVipRow() throws Exception {
        SwitchItem onlineService = new SwitchItem();
        onlineService.setAllowAccess(true);
        SdkSwitchDto switches = new SdkSwitchDto();
        switches.setCustomerServiceSwitch(onlineService);
        switches.setOnlineServiceVipLevel(9);
        GameCenterServer.shared().put("/sdk/sdk-switch", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                switches, RuntimeSchema.getSchema(SdkSwitchDto.class), LinkedBuffer.allocate()));
        assertTrue(HostExample.initGame("kefu-key", "kefu-secret", "com.example.game"));
        HostExample.awaitPreload(10_000);
        SignIn.as("u-31", "player31");
        Activity home = HostExample.openRoute("games://sdk/home");

        new ActivityRouter(home, "games://sdk/home/customer").withContainer(R.id.gcsdk_frag_content).start();
        TextView[] vip = new TextView[1];
        SignIn.runUntil(() -> (vip[0] = home.findViewById(R.id.vip_desc)) != null);
        assertNotNull("no VIP row on the customer-service page", vip[0]);
        // the player's VIP level is not served: level 0 gets the second text
        assertEquals(home.getString(R.string.gcsdk_kefu_vip_content2), vip[0].getText().toString());
        assertEquals(View.VISIBLE, ((View) vip[0].getParent()).getVisibility());
    }
}
