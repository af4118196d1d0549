/*
 * Runs the limit-play flow against the local GameCenterServer. The youth-time-notice endpoint is
 * primed with a protostuff-encoded YouthTimeNoticeDto. launchLimitPlayPage is called with code 4,
 * and the activity it starts is built from the recorded intent. The dialog appears asynchronously,
 * so the test polls the main looper until it exists. It then checks the text, both flags and that
 * the back key is consumed.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeNoticeDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The limit-play page as AIndPageManager.launchLimitPlayPage opens it (route
 * /realName/aind_limit_play, extra code): for code 4 (daily time used up) it fetches the notice
 * text, fills in the hours played, shows it, and the back key cannot close the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AIndLimitPlayActivityTest {

    @Test
    public void timeUsedUpShowsTheServerNotice() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        ScreenUtil.setPackageName("com.example.game");
        YouthTimeNoticeDto notice = new YouthTimeNoticeDto();
        notice.setCode("200");
        // The page fills the %s with the hours played, and the 90 minutes set below must come out
        // as 1.5.
        notice.setDocuments("You played %s hours today");
        // Served at the path part of the endpoint URL with the protostuff content type, using
        // bytes built from the same DTO class's runtime schema.
        server.put(new URL(ApiUrls.HOST + "/sdk/strategy/youth-time-notice").getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(notice, RuntimeSchema.getSchema(YouthTimeNoticeDto.class), LinkedBuffer.allocate()));
        // Both flags start false, so the true values checked later can only come from the launch
        // and the page.
        AIndManager.setsBanPlay(false);
        AIndManager.setsNeedLimit(false);
        // 90 * 60 * 1000 ms is 5,400,000 ms, which is 1.5 hours, the figure the notice must show.
        AIndManager.setsPlayDuration(90 * 60 * 1000L);

        AIndPageManager.launchLimitPlayPage(app, 4);
        // The launch call sets the ban flag itself, before the looper runs or any activity exists.
        assertTrue(AIndManager.issBanPlay());
        shadowOf(Looper.getMainLooper()).idle();
        // The launch only records a start with the shadow, so the page is built by hand from that
        // intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        Activity page = Robolectric.buildActivity(AIndLimitPlayActivity.class, started).setup().get();
        Dialog dialog = null;
        // Up to 250 tries with a 20 ms sleep each, at least 5 s in all, idling the looper every
        // time so the fetched notice can reach the main thread.
        for (int i = 0; i < 250 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(20);
        }

        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(HostExample.allText(dialog.getWindow().getDecorView()).contains("You played 1.5 hours today"));
        // The page sets the limit flag once the notice is shown.
        assertTrue(AIndManager.issNeedLimit());
        // A true return means the back key was consumed, and the page not finishing shows it
        // stayed open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
    }

}
