/*
 * Runs the pay-share view model against the shared GameCenterServer. The test puts protostuff
 * answers on the server for the face-recognition option and the intimate-pay request, then loads
 * the page and idles the main looper until the page state becomes Success. It checks the shown
 * link, the amount text and the remaining time. It then shares a picture and exits, and checks two
 * things: the callback registered under the same order id got exactly one result, and a finish
 * event was set.
 */
package com.nearme.gamecenter.sdk.pay.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel;
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.pay.share.model.PayShareParam;
import com.oppo.game.sdk.domain.dto.IntimatePayUrlDto;
import com.oppo.game.sdk.domain.dto.OrderOptionResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class PayShareViewModelTest {

    @Before
    public void startService() {
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    private static <T> byte[] encode(T dto, Class<T> type) {
        // A new LinkedBuffer is allocated on every call because protostuff needs a buffer to be
        // cleared before it is reused, so each encode stays independent of the last.
        return ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate());
    }

    @Test
    public void theShareQrLoadsWithoutAFaceCheckAndItsPictureGoesBackToTheGameOnce() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        OrderOptionResp option = new OrderOptionResp();
        option.setCode("200");
        option.setNeedFaceScan(false);
        // getPath drops the scheme, host and query, leaving the path the server matches on; this
        // answer says no face scan is needed.
        server.put(new URL(ApiUrls.URL_FACE_RECOGNITION).getPath(), "application/x-protostuff",
                encode(option, OrderOptionResp.class));
        IntimatePayUrlDto content = new IntimatePayUrlDto();
        content.setCode("200");
        content.setUrl("https://pay.example/share/p-1");
        // An expire time of 600 and a price of 650 are checked below as 600_000 ms remaining and
        // "6.50", that is seconds times 1000 and hundredths shown with two decimals.
        content.setExpireTime(600);
        content.setPrice(650);
        content.setProductName("gems");
        server.put(new URL(ApiUrls.URL_INTIMATE_PAY).getPath(), "application/x-protostuff",
                encode(content, IntimatePayUrlDto.class));

        final List<String> toGame = new ArrayList<>();
        // The callback is registered under "p-1", the same id passed to setParams, so the share
        // result reaches it; both outcomes go into one list so that a failure still counts as a
        // result.
        SharePayCallbackManager.INSTANCE.addCallback("p-1", new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                toGame.add(code + ":" + msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                toGame.add(code + ":" + msg);
            }
        });

        PayShareViewModel vm = new PayShareViewModel();
        vm.setParams(new PayShareParam("p-1", new GameInfoModel("key", "com.game", "1", "1"),
                new AccountInfoModel("u-1", 20, "token-1"), "127.0.0.1"));
        vm.loadData();
        // Robolectric runs posted main-thread work only when the looper is idled, so the loop
        // idles it and sleeps 20 ms while requests finish on other threads, for at most 10
        // seconds; if the time runs out, the cast below fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(vm.getPageState().getValue() instanceof PayShareViewModel.PageState.Success)
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        PayShareViewModel.PageState.Success shown = (PayShareViewModel.PageState.Success) vm.getPageState().getValue();
        assertEquals("https://pay.example/share/p-1", shown.getInfo().getH5Url());
        assertEquals("6.50", shown.getInfo().getAmountTxt());
        assertEquals(600_000L, shown.getInfo().getRemainingTime());

        // By the time exitPage returns, the picture has reached the callback once as code 1001
        // with its Base64 NO_WRAP text, and the finish event holds true.
        vm.sharePicture(new byte[]{1, 2, 3});
        vm.exitPage();
        assertEquals(1, toGame.size());
        assertEquals("1001:" + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), toGame.get(0));
        assertTrue(vm.getFinishEvent().getValue());
    }
}
