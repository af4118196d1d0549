package com.nearme.gamecenter.sdk.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.update.game.GameUpgradeManager;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game upgrade screen (route /gcsdk_game_upgrade_activity): with an upgrade the server
 * announced stored, it shows the upgrade dialog with the server's description; "later" turns it
 * into the reminder dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUpgradeScreenTest {

    @Test
    public void upgradeDialogShowsServerTextAndLaterShowsReminder() throws Exception {
        HostExample.bind();
        SharedPrefsHelper.getInstance().putInt(GameUpgradeManager.Companion.getUPDATE_TYPE_KEY(), 1);
        SharedPrefsHelper.getInstance().putString(GameUpgradeManager.Companion.getUPDATE_DESC_KEY(), "New level and fixes");

        Activity screen = HostExample.openRoute("games://sdk/gcsdk_game_upgrade_activity");
        assertNotNull(screen);
        assertEquals("com.nearme.gamecenter.sdk.operation.home.dialog.GameUpgradeActivity", screen.getClass().getName());

        Dialog upgrade = waitForDialog(null);
        TextView desc = upgrade.findViewById(R.id.gcsdk_framework_base_upgrade_desc_tv);
        assertEquals("New level and fixes", desc.getText().toString());

        upgrade.findViewById(R.id.gcsdk_upgrade_dialog_column_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(upgrade.isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertNotSame(upgrade, reminder);
        assertTrue(reminder.isShowing());
        TextView title = reminder.findViewById(R.id.gcsdk_framework_base_upgrade_title_tv);
        assertEquals(screen.getString(R.string.gcsdk_upgrade_dialog_back_home), title.getText().toString());
    }

    private static Dialog waitForDialog(Dialog not) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Dialog dialog = ShadowDialog.getLatestDialog();
        while ((dialog == null || dialog == not || !dialog.isShowing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
