package com.nearme.gamecenter.sdk.framework.network.scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.NetworkClient;
import com.nearme.gamecenter.sdk.framework.network.request.impl.MsgTipListRequest;
import com.oppo.game.sdk.domain.dto.MsgTipDto;
import com.oppo.game.sdk.domain.dto.MsgTipListDto;
import com.syterex.network.internal.BaseRequest;
import com.syterex.network.internal.NetWorkError;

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
public class NetScratchTest {
    @Test
    public void scratch() throws Exception {
        GameCenterServer server = GameCenterServer.start(0, null);
        System.setProperty(ApiUrls.HOST_PROPERTY, server.getBaseUrl());
        MsgTipDto tip = new MsgTipDto();
        tip.setTitle("welcome");
        MsgTipListDto answer = new MsgTipListDto();
        answer.setCode("200");
        answer.setMsgTipList(Collections.singletonList(tip));
        answer.setTotal(1);
        server.put(new URL(ApiUrls.MSG_TIP_LIST_URL).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(MsgTipListDto.class), LinkedBuffer.allocate()));
        MsgTipListRequest req = new MsgTipListRequest("t1", "k", "com.example", 0, 10);
        BaseRequest<Object> br = new BaseRequest<>(0, req.buildFinalUrl());
        br.setResultClass((Class<Object>) req.getResultDtoClass());
        final AtomicReference<Object> result = new AtomicReference<>();
        new NetworkClient().execute(br, new NetCallback<Object>() {
            public void onResponse(Object r) { result.set(r); }
            public void onErrorResponse(NetWorkError e) { result.set(e); }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (result.get() instanceof Throwable) ((Throwable) result.get()).printStackTrace();
        assertTrue(String.valueOf(result.get()), result.get() instanceof MsgTipListDto);
        assertEquals("welcome", ((MsgTipListDto) result.get()).getMsgTipList().get(0).getTitle());
        System.out.println("QUERY " + server.getReceived().get(0).query);
        server.close();
    }
}
