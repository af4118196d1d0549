/*
 * Drives CommonWarnActivity in three ways. It opens the activity with common_dialog_type 1 and
 * closes its dialog with the left button. It pauses and resumes the activity to check that no
 * second dialog appears. It sends a pay request through the host so the SDK starts the activity
 * itself. The first two share openUpgradeWarning, which sets the SDK's app context before building
 * the activity and idles the main looper. The third never builds the activity and only reads the
 * next started intent recorded by the application's shadow.
 */
package com.nearme.gamecenter.sdk.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.update.game.CommonWarnActivity;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.pay.PayRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upgrade warning screen shows the upgrade dialog with its texts; "later" closes the dialog
 * and the screen. A sign pay (7038, sign type 7) without the MSP app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWarnActivityTest {

    @Test
    public void upgradeLaterClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CommonWarnActivity> controller = openUpgradeWarning();

        // The helper already idled the looper, so the latest dialog is the one this screen showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.gcsdk_framework_base_common_title_tv);
        // The title must match the MSP upgrade title string, so a dialog of another type fails
        // here.
        assertEquals(app.getString(R.string.gcsdk_dialog_upgrade_msp_title), title.getText().toString());

        // The left column button is the "later" choice.
        dialog.findViewById(R.id.gcsdk_common_dialog_column_left_btn).performClick();
        // Runs any work queued by the click before the dialog and activity are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void returningToTheScreenKeepsOneUpgradeDialog() {
        ActivityController<CommonWarnActivity> controller = openUpgradeWarning();
        // Counted after setup, so the comparison covers only the pause and resume.
        int shown = ShadowDialog.getShownDialogs().size();

        // Pause then resume runs onResume again, and showing the dialog from there would add a
        // second entry to the shown list.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The first dialog must still be the latest and still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The upgrade warning screen (dialog type 1) set up, with its dialog shown. */
    private static ActivityController<CommonWarnActivity> openUpgradeWarning() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so it is in place during onCreate.
        SdkUtil.setAppContext(app);
        // Type 1 is the upgrade warning, and the sign-pay test expects the SDK to start the screen
        // with this same value.
        Intent intent = new Intent(app, CommonWarnActivity.class).putExtra("common_dialog_type", 1);
        ActivityController<CommonWarnActivity> controller =
                Robolectric.buildActivity(CommonWarnActivity.class, intent).setup();
        // Drains the main looper so that whatever the screen queued during setup has run before
        // the caller checks the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void signPayWithoutTheMspAppOpensTheWarning() throws Exception {
        // Prepares the signed-in state under the same 7038 that is sent below.
        PayRun.signedIn("7038");
        AutoRenewPayInfoInner payInfo = new AutoRenewPayInfoInner("cp-sign", "attach", 600);
        payInfo.setSignPayType(AutoRenewPayInfoInner.TYPE_SIGN_PAY);
        Application app = RuntimeEnvironment.getApplication();
        // Drops intents left over from earlier starts, so the next started activity read below
        // comes from this send.
        shadowOf(app).clearNextStartedActivities();

        // The order map is encoded with MapCodec and sent as request 7038, and the warning starts
        // because no MSP app exists in this environment.
        HostExample.send(7038, MapCodec.encode(PayRun.order(payInfo)), 3_000);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonWarnActivity.class.getName(), started.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, so a start without the type fails instead
        // of passing by default.
        assertEquals(1, started.getIntExtra("common_dialog_type", 0));
    }
}
