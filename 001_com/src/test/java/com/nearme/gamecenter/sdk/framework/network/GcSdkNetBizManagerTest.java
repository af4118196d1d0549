/*
 * Checks the full path of a DTO request. A message-tip list is encoded with protostuff and served
 * under its URL's path on the shared local server. The biz manager then sends the request, and the
 * callback stores either the decoded answer or the ignore code and message. The test polls the
 * main looper until one of them arrives. It then compares the decoded fields and reads the query
 * of the last request to that path for the token and package name.
 */
package com.nearme.gamecenter.sdk.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.gamecenter.sdk.framework.network.request.impl.MsgTipListRequest;
import com.oppo.game.sdk.domain.dto.MsgTipDto;
import com.oppo.game.sdk.domain.dto.MsgTipListDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class GcSdkNetBizManagerTest {
    /**
     * Set once for the class from the shared instance.
     */
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiUrls reads its host once per run, so every test shares the run's one server.
        server = GameCenterServer.shared();
    }

    @Test
    public void dtoRequestReachesServerAndComesBackDecoded() throws Exception {
        // Fails fast if ApiUrls points at another host, since the request would then never reach
        // this server.
        assertEquals(server.getBaseUrl(), ApiUrls.HOST);

        MsgTipDto tip = new MsgTipDto();
        tip.setTitle("welcome");
        tip.setId(42L);
        MsgTipListDto answer = new MsgTipListDto();
        answer.setCode("200");
        answer.setMsg("ok");
        answer.setMsgTipList(Collections.singletonList(tip));
        answer.setTotal(1);
        byte[] body = ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(MsgTipListDto.class), LinkedBuffer.allocate());
        // The server is keyed by path, so the answer is registered under the path part of the full
        // URL.
        server.put(new URL(ApiUrls.MSG_TIP_LIST_URL).getPath(), "application/x-protostuff", body);

        final AtomicReference<Object> result = new AtomicReference<>();
        GcSdkNetBizManager.getInstance().sendDtoRequest(new MsgTipListRequest("token-1", "key", "com.example.game", 0, 10),
                new DtoCallback<MsgTipListDto>() {
                    @Override
                    public void onDtoResponse(MsgTipListDto response) {
                        result.set(response);
                    }

                    @Override
                    public void onDtoIgnore(String code, String msg) {
                        // An ignore is stored as code:msg, so the instance check below fails and
                        // its message shows why.
                        result.set(code + ":" + msg);
                    }
                });
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Idling each round lets a callback queued on the main looper run; the loop ends when
            // a result is set or after ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("answer: " + result.get(), result.get() instanceof MsgTipListDto);
        MsgTipListDto decoded = (MsgTipListDto) result.get();
        assertEquals(1, decoded.getTotal());
        List<MsgTipDto> tips = decoded.getMsgTipList();
        assertNotNull(tips);
        assertEquals("welcome", tips.get(0).getTitle());
        assertEquals(42L, tips.get(0).getId());
        List<GameCenterServer.Received> received = server.getReceived(new URL(ApiUrls.MSG_TIP_LIST_URL).getPath());
        // Reads the last request, since other requests to the same path may come before it on the
        // shared server.
        String query = received.get(received.size() - 1).query;
        assertTrue(query, query.contains("token=token-1") && query.contains("pkgName=com.example.game"));
    }
}
