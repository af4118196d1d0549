/*
 * Checks that a pay result check, once armed with a callback for an order, queries the
 * order-status path of the run's shared local server and turns its protostuff-encoded
 * OrderStatusDto into one success callback. The test serves the answer, arms the runnable for
 * "cp-1" and then calls checkPayResult for that same id. It then pumps the main looper until the
 * callback fires or ten seconds pass.
 */
package com.nearme.gamecenter.sdk.pay.component.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.pay.task.PayInterfaceImpl;
import com.oppo.game.sdk.domain.dto.OrderStatusDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class PayResultHelperTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiUrls reads its host once per run, so every test shares the run's one server.
        server = GameCenterServer.shared();
    }

    @Test
    public void paidOrderFoundByTheCheckIsReportedAsSuccess() throws Exception {
        // The pay interface implementation is registered before the check so the helper can
        // resolve a PayInterface under the default key.
        ServiceRegistry.register(PayInterface.class, "default_service_key", PayInterfaceImpl.class, true);
        OrderStatusDto status = new OrderStatusDto();
        status.setCode("200");
        status.setMsg("paid");
        status.setStatus(1);
        // Only the URL's path is served and counted, so whichever host ApiUrls points at does not
        // affect the match.
        String path = new URL(ApiUrls.orderStatusUrl).getPath();
        // Counting the requests already received lets the last assertion see exactly one new
        // query, even when earlier tests in the run hit the same path.
        int asked = server.getReceived(path).size();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(status, RuntimeSchema.getSchema(OrderStatusDto.class), LinkedBuffer.allocate()));

        final List<String> results = new ArrayList<>();
        PayResultHelper.Companion.addCheckResultRunnable("trace-1", "cp-1", "gc-1", new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                results.add(code + ":" + msg);
            }
        });
        PayResultHelper.Companion.checkPayResult("cp-1", null);

        // Each pass idles the main looper by one simulated second and sleeps briefly in real time
        // so the reply from another thread can land; the loop stops as soon as one result is
        // recorded.
        long deadline = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
        // The callback receives code 1001 and the server's msg "paid", joined here as code:msg.
        assertEquals("1001:paid", results.get(0));
        assertEquals(asked + 1, server.getReceived(path).size());
    }
}
