/*
 * Checks an order query the game sends through the bound host with its own order number. The order
 * the pay screen remembered for that number is looked up, the order-status endpoint gets exactly
 * one request, and an answer of status 0 comes back as result code 1013.
 */
package com.nearme.gamecenter.sdk.pay.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oppo.game.sdk.domain.dto.OrderStatusDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class PayInterfaceImplTest {

    /** The game asks (100087) whether its order is paid; the server's order status says it is not. */
    @Test
    public void orderCheckAnswersNotPaidWhenTheServerHasNoPayment() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        OrderStatusDto status = new OrderStatusDto();
        status.setCode("200");
        status.setMsg("unpaid");
        status.setStatus(0);
        String path = new URL(ApiUrls.orderStatusUrl).getPath();
        // The shared server keeps requests from earlier tests, so the count is taken before the
        // call and the check below expects exactly one more.
        int asked = server.getReceived(path).size();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(status, RuntimeSchema.getSchema(OrderStatusDto.class), LinkedBuffer.allocate()));

        HostExample.bind();
        // The order the pay screen remembered for the game's order number.
        SharedPrefsHelper.getInstance().putString("cpOrder-cp-9", "gc-9");
        // The game's order number goes in MapCodec-encoded; the preference written above links it
        // to gc-9.
        ApiResult reply = HostExample.send(100087, MapCodec.encode("cp-9"), 10_000);

        assertNotNull(reply);
        assertEquals(1013, reply.resultCode);
        assertEquals(asked + 1, server.getReceived(path).size());
    }
}
