package com.nearme.gamecenter.sdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity;
import com.oplus.pay.opensdk.statistic.c_2;
import com.oppo.game.sdk.domain.dto.OrderResultDto;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Test helper: a game's pay from the start. The device is online, the server stand-in answers
 * what the test serves; pay(...) sends the game's request and follows it as a device would
 * (starting each screen it opens) until the pay is over. (In this host the game's replies are
 * not copied on the way: one sent before a later one of the same request shows the later one's
 * code and message.)
 */
public final class PayRun {
    /** The game's replies, "code message" each, in the order they came. */
    public final List<String> replies = new ArrayList<>();
    /** The screens the pay started, by class name. */
    public final List<String> screens = new ArrayList<>();
    /** The pays the MSP pay handler took ("method:useMsp"), as the payment SDK's statistics record them. */
    public List<String> handled;

    private PayRun() {
    }

    /** An online device (the server stand-in set before the first use of the server URLs). */
    public static void online() throws Exception {
        GameCenterServer.shared();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Online, the game initialised (7001) and the player signed in. */
    public static void signedIn(String userId) throws Exception {
        online();
        HostExample.initGame("pay-key", "pay-secret", "com.example.game");
        AccountInfo account = SignIn.as(userId, "player" + userId).getCurrentLoginAccount();
        Assert.assertTrue("signed in", account != null && userId.equals(account.getUid()));
    }

    /** Serves a DTO answer (protostuff bytes) at a server path. */
    @SuppressWarnings("unchecked")
    public static <T> void serve(String path, T dto) throws Exception {
        GameCenterServer.shared().put(path, "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                dto, RuntimeSchema.getSchema((Class<T>) dto.getClass()), LinkedBuffer.allocate()));
    }

    /** Serves the server's pre-order answer (code 200) with the given order id. */
    public static void servePreOrder(String orderId) throws Exception {
        OrderResultDto order = new OrderResultDto();
        order.setCode("200");
        order.setOrderId(orderId);
        serve("/sdk/pre-order", order);
    }

    public static PayInfoInner order(PayInfoInner payInfo) {
        payInfo.setProductName("gems");
        return payInfo;
    }

    /**
     * Sends the game's pay request and follows it until the game has a reply and every pay screen
     * it opened has closed (20 s at most). The clock moves on no faster than real time, so the
     * code's own delays never overtake the server's answers.
     */
    public static PayRun pay(int code, PayInfoInner payInfo, Consumer<Activity> onScreen) throws Exception {
        PayRun run = new PayRun();
        int handledBefore = c_2.records().size();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ApiResult result = (ApiResult) ((Bundle) msg.obj).getSerializable("result");
                run.replies.add(result.resultCode + " " + result.resultMsg);
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = System.nanoTime();
        request.requestCode = code;
        request.params = MapCodec.encode(payInfo);
        ApiPluginServiceMessenger.sendMsg(request, replyTo);
        List<Activity> payScreens = new ArrayList<>();
        long end = System.currentTimeMillis() + 20_000;
        while (!(!run.replies.isEmpty() && !payScreens.isEmpty() && payScreens.stream().allMatch(Activity::isFinishing))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                run.screens.add(started.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                if (screen instanceof BasePayActivity) {
                    payScreens.add(screen);
                }
                if (onScreen != null) {
                    onScreen.accept(screen);
                }
            }
        }
        // a little longer, for any screen or reply that should not come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            run.screens.add(started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        run.handled = c_2.records().subList(handledBefore, c_2.records().size());
        return run;
    }

    public String last() {
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }
}
