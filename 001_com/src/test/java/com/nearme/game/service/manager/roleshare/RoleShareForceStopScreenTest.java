package com.nearme.game.service.manager.roleshare;

import android.app.Dialog;
import android.content.Intent;

import com.nearme.game.service.initialize.service.ServiceInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared-role force-stop screen shows its one dialog for the force type.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleShareForceStopScreenTest {

    @Test
    public void forceTypeShowsTheStopDialog() {
        // The service start's last step registers the services and routes the screens look up.
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleShareForceStopDialogActivity.class);
        intent.putExtra("BUNDLE_DIALOG_TYPE", "BUNDLE_DIALOG_TYPE_FORCE");
        intent.putExtra("BUNDLE_DIALOG_PACKAGE_NAME", "com.example.game");
        intent.putExtra("BUNDLE_DIALOG_POPUP_TEXT", "stopped");
        Robolectric.buildActivity(RoleShareForceStopDialogActivity.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(RoleShareManager.getInstance().isStopped("com.example.game"));
    }
}
