package com.nearme.game.service.manager.roleshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import server.GameCenterServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared-role force-stop screen shows its one dialog for the force type; its exit button ends
 * the game through the game side's process calls the host handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleShareForceStopScreenTest {

    private static Intent forceStop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleShareForceStopDialogActivity.class);
        intent.putExtra("BUNDLE_DIALOG_TYPE", "BUNDLE_DIALOG_TYPE_FORCE");
        intent.putExtra("BUNDLE_DIALOG_PACKAGE_NAME", "com.example.game");
        intent.putExtra("BUNDLE_DIALOG_POPUP_TEXT", "stopped");
        return intent;
    }

    @Test
    public void forceTypeShowsTheStopDialog() {
        // The service start's last step registers the services and routes the screens look up.
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(RoleShareForceStopDialogActivity.class, forceStop()).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(RoleShareManager.getInstance().isStopped("com.example.game"));
    }

    /** From the start (init, sign-in), the game's screen up: exiting on the stop dialog ends the game. */
    @Test
    public void exitEndsTheGame() throws Exception {
        GameCenterServer.shared();
        assertTrue(HostExample.initGame("share-key", "share-secret", "com.example.game"));
        SignIn.as("5050", "sharer");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildActivity(RoleShareForceStopDialogActivity.class, forceStop()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();

        HostExample.button(dialog.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.gcsdk_role_share_has_stop_button_exit_game)).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
