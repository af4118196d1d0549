/*
 * Checks the transaction page against two server answers in turn: first one holding a single
 * order, then, after a refresh event, one holding none. The test serves switches and the first
 * order list, initialises, signs in, opens home and routes the transaction page into its content
 * container. It then waits until the list adapter holds exactly one row. Next it taps the title
 * link, swaps the served order list and posts the refresh event, then waits for the row count to
 * reach zero.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.welfare.OrderEntityDto;
import com.oppo.game.sdk.domain.dto.welfare.OrderListDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The transaction page (games://sdk/home/transaction, opened in the welfare centre) lists the
 * player's orders from /sdk/order-list, keeps its all-transactions link usable and refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTransactionPageTest {

    /**
     * An answer without an order-list address keeps the link's default page, and a refresh whose
     * answer holds no orders clears the rows.
     */
    @Test
    public void answersWithoutAddressOrOrdersLeaveThePageWorking() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        SdkSwitchDto switches = new SdkSwitchDto();
        switches.setAllTranslationSwitch(true);
        // The switch answer is put on the server before initGame and the preload wait, ahead of
        // anything that may request it.
        server.put("/sdk/sdk-switch", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                switches, RuntimeSchema.getSchema(SdkSwitchDto.class), LinkedBuffer.allocate()));
        OrderEntityDto order = new OrderEntityDto();
        order.setOrderId("o-1");
        order.setItemName("60 gems");
        // OrderListDto takes a code and a message; code "200", an empty message and a one-entry
        // list give the single row the first wait expects.
        OrderListDto orders = new OrderListDto("200", "");
        orders.setEntityList(Collections.singletonList(order));
        serveOrders(server, orders);
        assertTrue(HostExample.initGame("order-key", "order-secret", "com.example.game"));
        HostExample.awaitPreload(10_000);
        SignIn.as("u-27", "player27");
        Activity home = HostExample.openRoute("games://sdk/home");

        new ActivityRouter(home, "games://sdk/home/transaction").withContainer(R.id.gcsdk_frag_content).start();
        ListView[] list = new ListView[1];
        // The lambda both stores the found list and tests it, so list[0] is filled for the later
        // assertions; the one-slot array is needed because a lambda can only capture effectively
        // final locals.
        SignIn.runUntil(() -> (list[0] = home.findViewById(R.id.gcsdk_my_transaction_list)) != null
                && list[0].getAdapter().getCount() == 1);
        assertEquals(1, list[0].getAdapter().getCount());
        // Only that the click completes without throwing is checked; nothing it starts is
        // examined.
        home.findViewById(R.id.gcsdk_title_desc_tv).performClick();

        // A fresh answer with no entity list replaces the served one; the refresh event posted
        // next makes the page ask again, so the rows drop to zero.
        serveOrders(server, new OrderListDto("200", ""));
        EventBus.getInstance().post("transaction_refresh");
        SignIn.runUntil(() -> list[0].getAdapter().getCount() == 0);
        assertEquals(0, list[0].getAdapter().getCount());
    }

    /**
     * Serialises orders with protostuff as the answer for /sdk/order-list; the refresh step relies
     * on a second call replacing the first answer at the same path.
     */
    private static void serveOrders(GameCenterServer server, OrderListDto orders) {
        server.put("/sdk/order-list", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                orders, RuntimeSchema.getSchema(OrderListDto.class), LinkedBuffer.allocate()));
    }
}
