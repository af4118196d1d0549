package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exit codes from the start: the plain exit (7018) answers success at once; the exit with
 * dialog (7015, and 10005 on the same path) opens the exit-guide screen with the request's seq,
 * code and messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitRequestsTest {

    @Test
    public void plainExitAnswersSuccess() throws Exception {
        ApiResult reply = HostExample.send(7018, null, 10_000);
        assertEquals(7018, reply.requestCode);
        assertEquals(1001, reply.resultCode);
    }

    @Test
    public void exitDialogOpensTheGuideScreen() throws Exception {
        assertNull(HostExample.send(7015, null, 1_000));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nearme.game.service.ui.activity.GameExitGuiderActivity", started.getComponent().getClassName());
        assertEquals(7015, started.getIntExtra("key_request_code", 0));
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }
}
