/*
 * Runs a share-payment request from the game through ApiPluginServiceMessenger to PayShareActivity
 * and checks which fragment the page shows for the server's answer. Before each test the server is
 * given a no-face-scan option; each test then serves an IntimatePayUrlDto at the share URL path
 * whose code picks the outcome. Code 200 leads to the content fragment with amount, product and a
 * QR image; code 300 leads to the error fragment showing the server's msg. Replies to the game
 * arrive through a Messenger on the main looper and collect in toGame, and every wait pumps the
 * main looper with short sleeps for up to ten seconds.
 */
package com.nearme.gamecenter.sdk.pay.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.biz.SharePaymentInfo;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.pay.R;
import com.oppo.game.sdk.domain.dto.IntimatePayUrlDto;
import com.oppo.game.sdk.domain.dto.OrderOptionResp;

import org.junit.Before;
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
 * The game asks (40100) to share a payment with a friend: the share page opens, asks the server
 * for the share link and shows it as a QR code, or shows the server's reason on the error page;
 * leaving the error page answers the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PayShareActivityTest {
    private GameCenterServer server;
    /**
     * Results the game receives; JUnit makes a new instance for each test, so the list starts
     * empty every time.
     */
    private final List<ApiResult> toGame = new ArrayList<>();

    private static <T> byte[] encode(T dto, Class<T> type) {
        return ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate());
    }

    @Before
    public void noFaceCheck() throws Exception {
        server = GameCenterServer.shared();
        OrderOptionResp option = new OrderOptionResp();
        option.setCode("200");
        option.setNeedFaceScan(false);
        server.put(new URL(ApiUrls.URL_FACE_RECOGNITION).getPath(), "application/x-protostuff",
                encode(option, OrderOptionResp.class));
    }

    /**
     * Builds the server's share answer; the link ends with the code, and price 650 is what the
     * content test expects to see as ¥6.50.
     */
    private void answerShare(String code, String msg) throws Exception {
        IntimatePayUrlDto content = new IntimatePayUrlDto();
        content.setCode(code);
        content.setMsg(msg);
        content.setUrl("https://pay.example/share/" + code);
        content.setExpireTime(600);
        content.setPrice(650);
        content.setProductName("gems");
        server.put(new URL(ApiUrls.URL_INTIMATE_PAY).getPath(), "application/x-protostuff",
                encode(content, IntimatePayUrlDto.class));
    }

    /** Sends 40100 as the game does, for an adult signed-in player, and opens the page it starts. */
    private PayShareActivity requestShare(String payId) throws Exception {
        HostExample.bind();
        // A signed-in adult player with a game role, as the login leaves them.
        AccountInfo account = new AccountInfo();
        account.setUid("uid-s");
        account.setTokenKey("token-s");
        // The AltInfo gives the signed-in account a game role along with the uid and token.
        DefaultAccountManager.getInstance().setCurrentLoginAccount(account,
                new AltInfo("sys", "uid-s", "gc-s", "alt-s", "role"), false);
        // Age 30 makes the player an adult for the request.
        DefaultAccountManager.getInstance().setAge(30);
        ApiRequest request = new ApiRequest();
        request.seq = 40;
        request.requestCode = 40100;
        // SharePaymentInfo offers no setter here: the game's SDK fills its field.
        request.params = MapCodec.encode(JSON.parseObject("{\"payId\":\"" + payId + "\"}", SharePaymentInfo.class,
                Feature.SupportNonPublicField));
        // The handler runs on the main looper and unpacks the Serializable "result" from the
        // message's Bundle, the form replies to the game take.
        ApiPluginServiceMessenger.sendMsg(request, new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                toGame.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        }));
        Intent started = null;
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for the started activity, idling first so the request's work on the main looper
        // can run.
        while (started == null && System.currentTimeMillis() < deadline) {
            idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        // On timeout the failure message lists whatever the game was answered, which shows why no
        // page started.
        assertNotNull(String.valueOf(toGame), started);
        assertEquals(PayShareActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PayShareActivity.class, started).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the fragment in fl_pay_share is of the wanted type; executePendingTransactions
     * commits fragment changes the idle queued, so findFragmentById sees the current page.
     */
    private static Fragment waitForPage(PayShareActivity activity, Class<?> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        Fragment page = null;
        while (!type.isInstance(page) && System.currentTimeMillis() < deadline) {
            idle();
            activity.getFragmentManager().executePendingTransactions();
            page = activity.getFragmentManager().findFragmentById(R.id.fl_pay_share);
            Thread.sleep(20);
        }
        // The failure message names the page actually found.
        assertTrue(String.valueOf(page), type.isInstance(page));
        return page;
    }

    @Test
    public void theShareLinkIsShownAsAQrCodeWithItsAmount() throws Exception {
        answerShare("200", "ok");
        PayShareActivity activity = requestShare("p-qr");

        Fragment page = waitForPage(activity, PayShareContentFragment.class);
        assertEquals("¥6.50", ((TextView) page.getView().findViewById(R.id.tvPayShareAmount)).getText().toString());
        assertEquals("gems", ((TextView) page.getView().findViewById(R.id.tvPayShareProductName)).getText().toString());
        assertEquals("Share", ((TextView) page.getView().findViewById(R.id.payShareBtn)).getText().toString());
        ImageView qr = page.getView().findViewById(R.id.pay_share_qrcode);
        long deadline = System.currentTimeMillis() + 10_000;
        // The QR bitmap can be set after the page appears, so the image is polled separately until
        // it holds a BitmapDrawable.
        while (!(qr.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(qr.getDrawable()), qr.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aRefusedShareShowsTheReasonAndLeavingAnswersTheGame() throws Exception {
        answerShare("300", "order closed");
        PayShareActivity activity = requestShare("p-err");

        Fragment page = waitForPage(activity, PayShareErrorFragment.class);
        assertEquals("order closed", ((TextView) page.getView().findViewById(R.id.tvPayShareErrorTip2)).getText().toString());

        // Pressing back on the error page finishes the activity and answers the game once, with
        // seq 40 and result 1010.
        activity.findViewById(R.id.btn_back).performClick();
        // Idling delivers the Messenger's reply to toGame before the assertions.
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, toGame.size());
        assertEquals(40, toGame.get(0).seq);
        assertEquals(1010, toGame.get(0).resultCode);
    }
}
