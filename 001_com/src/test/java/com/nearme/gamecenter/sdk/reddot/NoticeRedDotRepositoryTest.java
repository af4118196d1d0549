/*
 * Drives two red-dot network paths against the shared GameCenterServer and inspects what reached
 * it. The first test asks for notice red dots with a token and waits until the callback delivers
 * either an answer or an error. The second parses a notice node from JSON, has the manager for one
 * package report it, and waits until the report endpoint has one more request. Each test reads the
 * newest recorded request, since requests from earlier in the run stay on the server.
 */
package com.nearme.gamecenter.sdk.reddot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.reddot.node.RedDotTreeNode;
import com.nearme.gamecenter.sdk.reddot.repository.NoticeRedDotRepository;
import com.oppo.game.helper.domain.vo.NoticeReddotBO;
import com.oppo.game.helper.domain.vo.NoticeReddotVO;
import com.syterex.network.internal.NetWorkError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeRedDotRepositoryTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiUrls reads its host once per run, so every test shares the run's one server.
        server = GameCenterServer.shared();
    }

    @Test
    public void redDotRequestPostsTokenAndDeliversAnswer() throws Exception {
        // An empty NoticeReddotVO is enough here, because the test checks only that an answer of
        // that type arrives, not its fields.
        byte[] answer = ProtostuffIOUtil.toByteArray(new NoticeReddotVO(),
                RuntimeSchema.getSchema(NoticeReddotVO.class), LinkedBuffer.allocate());
        String path = new URL(ApiUrls.REDDOT_URL).getPath();
        server.put(path, "application/x-protostuff", answer);

        // Holds whichever callback fires first, answer or error, so the wait ends either way and
        // the assert message shows the error if one came.
        final AtomicReference<Object> result = new AtomicReference<>();
        new NoticeRedDotRepository().requestNoticeRedDot("token-7", "online", 3, new NetCallback<NoticeReddotVO>() {
            @Override
            public void onResponse(NoticeReddotVO response) {
                result.set(response);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                result.set(error);
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("answer: " + result.get(), result.get() instanceof NoticeReddotVO);
        // The last recorded request is this test's own, because requests from earlier in the run
        // stay recorded; it must be a POST whose body carries the token.
        java.util.List<GameCenterServer.Received> all = server.getReceived(path);
        GameCenterServer.Received received = all.get(all.size() - 1);
        assertEquals("POST", received.method);
        assertEquals(path, received.path);
        assertTrue(new String(received.body, StandardCharsets.UTF_8).contains("token-7"));
    }

    @Test
    public void noticeNodeIsReportedWithItsPackage() throws Exception {
        SdkUtil.setAppContext(RuntimeEnvironment.getApplication());
        HostExample.bind();
        String path = new URL(ApiUrls.NOTICE_RED_DOT_REPORT_URL).getPath();
        // Counting first lets the wait below end as soon as one new report arrives.
        int before = server.getReceived(path).size();
        // The anonymous TypeToken keeps the generic argument, so data is parsed as a
        // NoticeReddotBO with messageId msg-9 rather than as a plain map.
        RedDotTreeNode<NoticeReddotBO> node = new Gson().fromJson("{\"type\":\"welfare\",\"data\":{\"messageId\":\"msg-9\"}}",
                new TypeToken<RedDotTreeNode<NoticeReddotBO>>() { }.getType());

        // The package passed to getInstance must appear in the report body along with the message
        // id.
        RedDotManagerV3.Companion.getInstance("com.example.notice").reportNodeToServer(node);
        long deadline = System.currentTimeMillis() + 10_000;
        while (server.getReceived(path).size() == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        java.util.List<GameCenterServer.Received> all = server.getReceived(path);
        // Exactly one more request is allowed, so a second report for the same node would fail
        // here.
        assertEquals(before + 1, all.size());
        String body = new String(all.get(all.size() - 1).body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("msg-9") && body.contains("com.example.notice"));
    }
}
