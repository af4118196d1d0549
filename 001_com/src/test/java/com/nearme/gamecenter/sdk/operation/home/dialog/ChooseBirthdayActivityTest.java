/*
 * Runs the birthday chooser through its save path. The shared server is primed with a success
 * answer for the birthday-update path, and the route is started with two extras. The recorded
 * intent is then built into the activity, whose chooser dialog is read and confirmed. The test
 * polls the main looper until the screen finishes or 10 seconds pass, then checks that one request
 * arrived, the success toast showed and the screen is finishing.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.cdo.common.domain.dto.ResultDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The birthday chooser (route /gcsdk_choose_birthday, as the VIP birthday page opens it to fill
 * the birthday in): confirming sends the date to the server; once the server takes it, the
 * "filled" toast shows and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseBirthdayActivityTest {

    @Test
    public void confirmedBirthdayIsSavedAndTheScreenCloses() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        ResultDto ok = new ResultDto();
        // The code is copied from ResultDto.SUCCESS, so the screen reads the answer as a success
        // and takes the toast-and-close branch.
        ok.setCode(ResultDto.SUCCESS.getCode());
        String path = new URL(ApiUrls.HOST + "/sdk/birthday-update").getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(ok, RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));

        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        // The extras ride along in the started intent, which is built into the activity below.
        new ActivityRouteBuilder(app, Router.parse("/gcsdk_choose_birthday"))
                .putExtra("popup_type", 1)
                .putExtra("jump_scene", "detail")
                .navigate();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ChooseBirthdayActivity screen = Robolectric.buildActivity(ChooseBirthdayActivity.class, started).setup().get();

        // The dialog is read straight after setup with no waiting, so it must already be shown
        // during activity setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ChooseBirthdayDialog);
        assertEquals(app.getString(R.string.gcsdk_choose_birthday_dialog_title),
                ((TextView) dialog.findViewById(R.id.gcsdk_birthday_choose_dialog_title)).getText().toString());

        dialog.findViewById(R.id.gcsdk_choose_birthday_positive_btn).performClick();
        long deadline = System.currentTimeMillis() + 10_000;
        // The save request runs in the background, so the clock is moved and the thread sleeps
        // until finish() has been called; isFinishing is both the wait condition and the final
        // check.
        while (!screen.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertEquals(1, server.getReceived(path).size());
        assertEquals(app.getString(R.string.gcsdk_birthday_fill_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
