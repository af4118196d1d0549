/*
 * Checks the voucher classify-list request end to end against the shared local test server. The
 * test stages a protostuff-encoded answer under the request's URL path and sends the request
 * through GcSdkNetBizManager. It then pumps the main looper until a callback fires and checks the
 * decoded DTO, the formatKeBi output for amounts, and that the token and package name reached the
 * server in the query string.
 */
package com.nearme.gamecenter.sdk.voucher.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.voucher.VoucherUtil;
import com.oppo.game.sdk.domain.dto.voucher.VouInfo;
import com.oppo.game.sdk.domain.dto.voucher.VouListClassifyDto;
import com.syterex.network.internal.NetWorkError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class GetVoucherClassifyListRequestTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiUrls reads its host once a run: every test shares the one server it points at.
        server = GameCenterServer.shared();
    }

    @Test
    public void myVoucherListArrivesByTabWithAmountsInKeBi() throws Exception {
        VouInfo voucher = new VouInfo();
        voucher.setVouName("10 off");
        voucher.setAmount(250);
        VouListClassifyDto answer = new VouListClassifyDto();
        answer.setCode("200");
        answer.setToBeUsedVouList(Collections.singletonList(voucher));
        answer.setToBeUsedVouTotal(1);
        // The server matches requests by path alone, so the host and any query are dropped from
        // the API URL here and again when received requests are read.
        String path = new URL(ApiUrls.URL_GET_VOUCHER_CLASSIFY_LIST).getPath();
        // Encoded with the runtime schema of VouListClassifyDto, the type the assertions below
        // expect the callback to hand back.
        server.put(path, "application/x-protostuff", ProtostuffIOUtil.toByteArray(answer,
                RuntimeSchema.getSchema(VouListClassifyDto.class), LinkedBuffer.allocate()));

        // Holds whichever callback fires, a response or a NetWorkError; null means neither has
        // fired yet. The atomic reference makes a value set inside a callback visible to the
        // polling loop.
        final AtomicReference<Object> result = new AtomicReference<>();
        GcSdkNetBizManager.getInstance().sendRequest(new GetVoucherClassifyListRequest("token-v", "com.example.game"),
                new NetCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        result.set(response);
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        result.set(error);
                    }
                });
        // Waits at most 10,000 ms. Each round runs the main looper's due tasks, where a callback
        // posted there would run, then sleeps 20 ms. If nothing arrives, the first assertion fails
        // showing "answer: null".
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("answer: " + result.get(), result.get() instanceof VouListClassifyDto);
        VouListClassifyDto dto = (VouListClassifyDto) result.get();
        assertEquals(1, dto.getToBeUsedVouTotal());
        // The staged amount 250 must format as "2.5", and zero as "0".
        assertEquals("2.5", VoucherUtil.INSTANCE.formatKeBi(dto.getToBeUsedVouList().get(0).getAmount()));
        assertEquals("0", VoucherUtil.INSTANCE.formatKeBi(0));
        // Reads the query string of the first request the server recorded on that path.
        String query = server.getReceived(path).get(0).query;
        assertTrue(query, query.contains("token=token-v") && query.contains("pkgName=com.example.game"));
    }
}
