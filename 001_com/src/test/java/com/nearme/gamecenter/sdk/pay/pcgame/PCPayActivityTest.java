/*
 * Drives a PC order from IPCPayOperations.startPay through PCPayActivity against the run's shared
 * local server, which is given protostuff answers for the face scan option and the PC pre-order.
 * One test registers a 7042 callback with QRScannerCallbackMgr and waits for it to receive the
 * refusal as result 1010 with the package check message. The other serves a granted pre-order and
 * waits until the count from c_2.records() grows by one. Both sign a visitor in before startPay
 * and pump the main looper with short sleeps, since replies come from other threads.
 */
package com.nearme.gamecenter.sdk.pay.pcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.framework.interactive.pcgame.IPCPayOperations;
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel;
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr;
import com.nearme.gamecenter.sdk.pay.R;
import com.oppo.game.sdk.domain.dto.OrderOptionResp;
import com.oppo.game.sdk.domain.dto.PCOrderResultDto;
import com.oplus.pay.opensdk.statistic.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A PC game order scanned on the phone: the scan screen hands it to IPCPayOperations.startPay,
 * which opens PCPayActivity; the activity asks the server whether a face scan is needed and then
 * for the pre-order. A pre-order the server refuses for the game's package ends the payment, and
 * the PC request (7042) is answered with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PCPayActivityTest {

    /**
     * Serializes a DTO with protostuff's runtime schema, the encoding the server paths are given
     * as application/x-protostuff.
     */
    private static <T> byte[] encode(T dto, Class<T> type) {
        return ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate());
    }

    /** The server answers that the order needs no face scan. */
    private static GameCenterServer serveNoFaceScan() throws Exception {
        // The run's one shared server, so answers put on it and its received counts carry across
        // tests.
        GameCenterServer server = GameCenterServer.shared();
        OrderOptionResp options = new OrderOptionResp();
        options.setCode("200");
        // needFaceScan false lets the activity go on to the pre-order request.
        options.setNeedFaceScan(false);
        server.put(new URL(ApiUrls.URL_FACE_RECOGNITION).getPath(), "application/x-protostuff",
                encode(options, OrderOptionResp.class));
        return server;
    }

    @Test
    public void aPreOrderRefusedForThePackageEndsThePaymentWithItsReason() throws Exception {
        GameCenterServer server = serveNoFaceScan();
        PCOrderResultDto refused = new PCOrderResultDto();
        refused.setCode("500014");
        refused.setMsg("package check failed");
        String preOrderPath = new URL(ApiUrls.URL_POST_PC_PAY).getPath();
        // Counting earlier requests lets the end check for exactly one new pre-order request.
        int asked = server.getReceived(preOrderPath).size();
        server.put(preOrderPath, "application/x-protostuff", encode(refused, PCOrderResultDto.class));

        HostExample.bind();
        // The 7042 request opens the scan only for a signed-in player.
        DefaultAccountManager.getInstance().setVisitorInfo("uid-5", "token-5");
        Application app = RuntimeEnvironment.getApplication();
        // What the 7042 request leaves waiting for the scan's outcome.
        final List<ApiResult> toHost = new ArrayList<>();
        ApiRequest request = new ApiRequest();
        request.requestCode = 7042;
        // seq 5 is checked on the result, proving the answer belongs to this very request.
        request.seq = 5;
        // Each ApiResult passed to the callback is added to toHost.
        QRScannerCallbackMgr.INSTANCE.registerCallback(new QRScannerCallbackMgr.CallbackData(request, toHost::add));

        ServiceLocator.get(IPCPayOperations.class).startPay("pay-5",
                new GameInfoModel("key-5", "com.game.five", "900", "3"), new AccountInfoModel("acc-5", 30, "token-5"));
        // Idling lets any work startPay queued on the main looper run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PCPayActivity.class.getName(), started.getComponent().getClassName());
        PCPayActivity activity = Robolectric.buildActivity(PCPayActivity.class, started).setup().get();

        // Polls up to ten seconds, idling the main looper each pass, until the callback receives a
        // result.
        long deadline = System.currentTimeMillis() + 10_000;
        while (toHost.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, toHost.size());
        assertEquals(5, toHost.get(0).seq);
        // The host gets 1010 with the app's package check string resource, not the server's own
        // msg.
        assertEquals(1010, toHost.get(0).resultCode);
        assertEquals(app.getString(R.string.gcsdk_pc_pay_package_check_exception), toHost.get(0).resultMsg);
        // Exactly one pre-order request reached the server during this test.
        assertEquals(asked + 1, server.getReceived(preOrderPath).size());
        assertTrue(activity.isFinishing());
    }

    /** A pre-order the server grants goes to the payment, also for a game whose manifest has no meta-data. */
    @Test
    public void aGrantedPreOrderReachesThePaymentWithoutMetaData() throws Exception {
        GameCenterServer server = serveNoFaceScan();
        PCOrderResultDto granted = new PCOrderResultDto();
        granted.setCode("200");
        granted.setOrderId("gc-6");
        granted.setPrePayToken("pre-6");
        server.put(new URL(ApiUrls.URL_POST_PC_PAY).getPath(), "application/x-protostuff", encode(granted, PCOrderResultDto.class));
        HostExample.initGame("key-6", "secret-6", "com.game.six");
        DefaultAccountManager.getInstance().setVisitorInfo("uid-6", "token-6");
        Application app = RuntimeEnvironment.getApplication();
        // Sets the app's manifest meta-data to null in the package manager shadow, so the granted
        // path runs with no meta-data present.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        // Baseline count, so the wait below detects a single new record.
        int handled = c_2.records().size();

        ServiceLocator.get(IPCPayOperations.class).startPay("pay-6",
                new GameInfoModel("key-6", "com.game.six", "900", "3"), new AccountInfoModel("acc-6", 30, "token-6"));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(PCPayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits until one more record appears, or ten seconds pass.
        while (c_2.records().size() == handled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(handled + 1, c_2.records().size());
    }
}
