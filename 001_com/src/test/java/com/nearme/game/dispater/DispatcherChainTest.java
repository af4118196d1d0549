package com.nearme.game.dispater;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.ResultSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start chain in plug-in mode: create (0) runs the service's start tasks, then a business
 * request (3) for the token and ssoid goes through the mode, the message handler and the factory
 * to its processor, and its answer comes back on the game's reply messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatcherChainTest {

    public static class HostService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void businessRequestIsAnsweredThroughTheChain() {
        Service service = Robolectric.buildService(HostService.class).create().get();
        DispatcherGameMsgHandler.INSTANCE.onHandleMsg(service, 0, new ApiRequest());
        idle();

        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.requestCode = 7012;
        request.seq = 7L;
        ResultSender.getInstance().register(request.seq, replyTo);
        DispatcherGameMsgHandler.INSTANCE.onHandleMsg(service, 3, request);
        idle();

        assertFalse(replies.isEmpty());
        assertEquals(7012, replies.get(0).requestCode);
        assertEquals(7L, replies.get(0).seq);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
