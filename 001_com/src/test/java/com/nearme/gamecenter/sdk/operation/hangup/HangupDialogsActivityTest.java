/*
 * Checks that cancelling the hang-up confirm dialog reports a user rejection. The test starts the
 * plug-in's context and services, registers the hang-up manager and keep-alive record
 * implementations, installs a handler that collects every HangupResult, then builds
 * HangupDialogsActivity with the game package extra and clicks the dialog's cancel button.
 * Registration and the handler must come before the activity is built, since the result reaches
 * the test only through the handler set on that manager.
 */
package com.nearme.gamecenter.sdk.operation.hangup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.nearme.game.host.HostExample;
import com.belraren.ServiceLocator;
import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResult;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResultHandler;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveInterface;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.hangup.keepalive.KeepGameAliveRecordImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The hang-up confirm dialog as HangupTipActivity opens it (extra current_game_pkg): rejecting tells the hang-up manager RESULT_FAILED_USER_REJECTED.
 */
@RunWith(RobolectricTestRunner.class)
public class HangupDialogsActivityTest {

    @Test
    public void rejectTellsTheManagerTheUserRejected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // The bindings ServiceInit_90936ee294fb784b5462d262cd4bee7b makes for these interfaces
        // (that file, like the route table UriAnnotationInit_76aae990918fcc76a533d6d3b1c4a480 that
        // maps gcsdk_hangup_dialogs_activity here, is not in the build yet).
        ServiceRegistry.register(HangupManagerInterface.class, "default_service_key", HangupBuoyManager.class, true);
        // The final true registers each implementation as a singleton, so the manager given the
        // handler here and the keep-alive instance checked at the end are the ones the dialog
        // reaches.
        ServiceRegistry.register(KeepGameAliveInterface.class, "default_service_key", KeepGameAliveRecordImpl.class, true);
        List<HangupResult> results = new ArrayList<>();
        HangupManagerInterface manager = ServiceLocator.getService(HangupManagerInterface.class);
        manager.setHangupResultHandler(new HangupResultHandler(results::add));

        // As HangupTipActivity opens it: the game package is the one extra.
        Intent intent = new Intent(app, HangupDialogsActivity.class).putExtra("current_game_pkg", "com.example.game");
        Activity screen = Robolectric.buildActivity(HangupDialogsActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button is found by its displayed text, the app's global cancel string, not by a view
        // id.
        HostExample.button(dialog.getWindow().getDecorView(), app.getString(R.string.gcsdk_global_cancel)).performClick();

        // Exactly one result: the cancel reports once, with the package taken from the
        // current_game_pkg extra.
        assertEquals(1, results.size());
        assertEquals("RESULT_FAILED_USER_REJECTED", results.get(0).result);
        assertEquals("com.example.game", results.get(0).packageName);
        // After a rejection no keep-alive is recorded for the game's package.
        assertFalse(ServiceLocator.getService(KeepGameAliveInterface.class).hasStartKeepAlive("com.example.game"));
        // Finishing rather than destroyed, because the controller is never moved past resume.
        assertTrue(screen.isFinishing());
    }

}
