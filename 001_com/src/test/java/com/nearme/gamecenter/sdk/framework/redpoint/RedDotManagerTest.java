/*
 * Serves a protostuff SDKReddotDTO at the red-dot path of the shared server and pulls red dots
 * through the manager singleton. It counts listener calls to know when an answer has been handled.
 * In the first test the voucher dot shows as type 2 and type 4 shows with a welfare dot. After
 * removeRedDot(2), a second pull of the same answer still leaves type 2 off. The second test
 * serves no welfare list and still expects type 2. Each test sets its own package name.
 */
package com.nearme.gamecenter.sdk.framework.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.reddot.SDKReddotDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Red dots: the server's new-voucher dot reaches the listeners; once the voucher list dismisses
 * it (type 2, as KebiVoucherListFragment does), the same server answer does not bring it back.
 */
@RunWith(RobolectricTestRunner.class)
public class RedDotManagerTest {

    @Test
    public void serverDotShowsAndStaysGoneOnceDismissed() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // Sets the app context and package name the pulls run with.
        SdkUtil.setAppContext(app);
        ScreenUtil.setPackageName("com.example.reddot");

        SDKReddotDTO answer = new SDKReddotDTO();
        answer.setCode("200");
        answer.setNewVoucher(new ArrayList<>(Collections.singletonList(dot(7))));
        answer.setNewWelfare(new ArrayList<>(Collections.singletonList(dot(8))));
        String path = new URL(ApiUrls.REDDOT_URL).getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(SDKReddotDTO.class), LinkedBuffer.allocate()));

        RedDotManager manager = RedDotManager.getInstance();
        AtomicInteger told = countAnswers(manager);
        // Counts requests already on the path, since the shared server keeps what earlier tests
        // sent; exactly one more must come from this pull.
        int asked = server.getReceived(path).size();

        manager.pullRedDotData("token-r");
        // The first listener call shows the answer was handled, so the dot can be read.
        waitFor(told, 1);
        assertTrue(manager.hasRedDot(2));
        assertEquals(asked + 1, server.getReceived(path).size());

        // Type 2 is the one the voucher list dismisses.
        manager.removeRedDot(2);
        assertFalse(manager.hasRedDot(2));

        // Takes the count before the second pull, so the wait is for a call after it and not one
        // already counted.
        int before = told.get();
        manager.pullRedDotData("token-r");
        waitFor(told, before + 1);
        assertFalse(manager.hasRedDot(2));
        // Type 4 still shows, so the second pull did land and only the dismissed type stays off.
        assertTrue(manager.hasRedDot(4));
    }

    @Test
    public void answerWithoutWelfareListStillShowsItsDots() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        SdkUtil.setAppContext(RuntimeEnvironment.getApplication());
        ScreenUtil.setPackageName("com.example.reddot.nowelfare");

        SDKReddotDTO answer = new SDKReddotDTO();
        answer.setCode("200");
        // No welfare list is set, so protostuff leaves that field out of the encoded answer.
        answer.setNewVoucher(new ArrayList<>(Collections.singletonList(dot(9))));
        server.put(new URL(ApiUrls.REDDOT_URL).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(SDKReddotDTO.class), LinkedBuffer.allocate()));

        RedDotManager manager = RedDotManager.getInstance();
        AtomicInteger told = countAnswers(manager);
        manager.pullRedDotData("token-w");
        waitFor(told, 1);
        assertTrue(manager.hasRedDot(2));
    }

    private static ReddotInfo dot(int id) {
        ReddotInfo info = new ReddotInfo();
        info.setId(id);
        // An hour ahead, so the dot is not past its expiry while the test runs.
        info.setExpireTime(System.currentTimeMillis() + 3_600_000L);
        return info;
    }

    /** Counts the answers the manager hands its listeners. */
    private static AtomicInteger countAnswers(RedDotManager manager) {
        final AtomicInteger told = new AtomicInteger();
        // The listener only counts calls; the pushed messages themselves are not checked.
        manager.addListener(new RedPointListener() {
            @Override
            public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> pMessages) {
                told.incrementAndGet();
            }
        });
        return told;
    }

    private static void waitFor(AtomicInteger count, int atLeast) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds, idling the main looper so a callback queued
        // there can run; the assertion reports the count if time runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (count.get() < atLeast && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("listener calls: " + count.get(), count.get() >= atLeast);
    }
}
