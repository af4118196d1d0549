/*
 * Starts the auth page through the component router with the extras the caller would pass.
 * Robolectric only records the start, so the test builds the recorded activity itself. The
 * messenger's handler collects each ApiResult the page sends back.
 */
package com.oplus.entertraiment.sdk.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game-auth page as AuthUserInfoProcessor opens it (route games://sdk/gcsdk_game_auth with
 * key_seq, key_request_code, key_messager): refusing answers the game 1004 under the request code.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAuthActivityTest {

    @Test
    public void refusingAnswersTheGameCancelled() throws Exception {
        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });

        // key_seq is put as a long and key_request_code as an int; the reply checks below compare
        // against 42L and 7036.
        new com.heytap.cdo.component.router.ActivityRouteBuilder(app, "games://sdk/gcsdk_game_auth")
                .putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putValue("key_seq", 42L)
                .putValue("key_request_code", 7036)
                .putValue("key_messager", replyTo)
                .start();
        // Idled so that any start the router posts to the main looper has run before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The class named in the recorded intent is built and set up with that same intent, so the
        // page sees the extras put above.
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();

        assertTrue(screen instanceof GameAuthActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel is found by its label; the idle after the click lets the page's reply reach the
        // messenger's handler.
        HostExample.button(dialog.getWindow().getDecorView(), app.getString(R.string.gcsdk_global_cancel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reply echoes the request code and seq from the extras, which is how a caller matches
        // it to its request.
        assertEquals(1, replies.size());
        assertEquals(7036, replies.get(0).requestCode);
        assertEquals(42L, replies.get(0).seq);
        assertEquals(1004, replies.get(0).resultCode);
        assertTrue(screen.isFinishing());
    }

}
