/*
 * Runs GRAppStoreActivity end to end. The local GameCenterServer is primed with one recommended
 * app at URL_PUSH_RESOURCE. The activity is built with a Messenger whose handler collects each
 * ApiResult it receives, and the test polls until the list gets an adapter. It then checks that
 * the request carried BaseConfig.recommendOrigin as platCode, taps the first icon of the first app
 * row, and expects a single reply. The origin is set before the activity is built so that the
 * request the page sends can carry it.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ListView;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.pushresource.PushApkGame;
import com.oppo.game.sdk.domain.dto.pushresource.PushResourceDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The recommend page as GameRecommendProcessor opens it (key_request_code, key_seq, key_messager):
 * it lists the server's recommended apps and answers the game with the package the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class GRAppStoreActivityTest {

    @Test
    public void pickedAppIsAnsweredToTheGame() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        PushApkGame game = new PushApkGame();
        // The package in this URL's pkg parameter is what the reply must return as resultMsg.
        game.setUrl("oaps://mk/dt?pkg=com.example.other");
        game.setGameName("Other");
        game.setDownloadDesc("10M");
        PushResourceDto answer = new PushResourceDto();
        answer.setCode("200");
        answer.setApkGames(Collections.singletonList(game));
        // Registered at the path of URL_PUSH_RESOURCE, the same path read back later through
        // getReceived.
        server.put(new URL(ApiUrls.URL_PUSH_RESOURCE).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(PushResourceDto.class), LinkedBuffer.allocate()));
        // The request query must then contain platCode=origin-1.
        BaseConfig.recommendOrigin = "origin-1";

        final List<ApiResult> replies = new ArrayList<>();
        // The handler is on the main looper, so replies are handled only when the test idles it.
        // Each message's obj is a Bundle holding the result under "result".
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        // The extras the processor hands on with its route /game_recommend.
        Intent intent = new Intent(app, GRAppStoreActivity.class)
                .putExtra("key_request_code", 7033)
                .putExtra("key_seq", 7L)
                .putExtra("key_messager", replyTo);
        // setup only brings the page up, and the list fills later, once the server's answer
        // arrives.
        GRAppStoreActivity screen = Robolectric.buildActivity(GRAppStoreActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.gcsdk_gr_appstore_list);
        // Polls for up to 10 s, idling the main looper every 20 ms so the answer can reach the
        // list.
        long deadline = System.currentTimeMillis() + 10_000;
        while (list.getAdapter() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // get(0) is the first request recorded at that path, and its query must carry the origin.
        assertTrue(server.getReceived(new URL(ApiUrls.URL_PUSH_RESOURCE).getPath()).get(0).query.contains("platCode=origin-1"));
        // Row 0 is the notice header, row 1 the first group of apps.
        View row = list.getAdapter().getView(1, null, list);
        // Icon 1 of this row is the single app served, the one the user picks.
        row.findViewById(R.id.gcsdk_ar_appstore_icon1).performClick();
        // Lets the handler process the reply message before the replies are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Only one reply may arrive for the single tap.
        assertEquals(1, replies.size());
        // The request code echoes the key_request_code extra.
        assertEquals(7033, replies.get(0).requestCode);
        assertEquals(1001, replies.get(0).resultCode);
        // The package comes from the pkg parameter of the served app's URL.
        assertEquals("com.example.other", replies.get(0).resultMsg);
    }
}
