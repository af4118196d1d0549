package com.nearme.gamecenter.sdk.operation.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.ui.activity.GameExitGuiderActivity;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.operation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Exit with the guide (request 7015) in a single-player game: the plug-in opens its exit page with ExitGuiderDialog on it;
 * tapping the dialog's exit button closes the page and answers the game "exit game" (1001).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExitActivityTest {

    @Test
    public void exitButtonAnswersTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostExample.bind();
        // A single-player game, as its init settings say (isSingleGame): it has no floating ball.
        // (An online game's ball check, run when a page pauses, needs the cloud-game service
        // ICloudGameManager, which nothing registers yet.)
        ScreenUtil.setSingleGame(true);
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = 15L;
        request.requestCode = 7015;
        ApiPluginServiceMessenger.sendMsg(request, replyTo);
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(GameExitGuiderActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<GameExitGuiderActivity> page = Robolectric.buildActivity(GameExitGuiderActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitGuiderDialog);
        assertTrue(dialog.isShowing());
        assertTrue(replies.isEmpty());

        dialog.findViewById(R.id.exit_btn).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        assertEquals("exit game", replies.get(0).resultMsg);
        assertEquals(15L, replies.get(0).seq);
    }
}
