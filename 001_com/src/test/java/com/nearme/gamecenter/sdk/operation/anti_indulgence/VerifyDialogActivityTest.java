package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.AccountRiskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The notice page as AccountRiskShower opens it (route /verify_dialog, dialog_type 3): it shows the
 * account-risk dialog, which closes itself after 5 s and takes the page with it.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogActivityTest {

    @Test
    public void riskDialogClosesItselfAndThePage() {
        Intent intent = riskPageIntent();

        VerifyDialogActivity page = Robolectric.buildActivity(VerifyDialogActivity.class, intent).setup().get();
        AccountRiskDialog dialog = (AccountRiskDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void riskPageClosedEarlyLeavesTheNextPageOpen() {
        Intent risk = riskPageIntent();
        Robolectric.buildActivity(VerifyDialogActivity.class, risk).setup().pause().stop().destroy();

        // The privacy notice opens next; the risk page's 5 s close must not finish it.
        Intent privacy = new Intent(risk).putExtra("dialog_type", 2);
        VerifyDialogActivity page = Robolectric.buildActivity(VerifyDialogActivity.class, privacy).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
    }

    /** Starts the plug-in's context and services, then gives the account-risk page's intent (type 3). */
    private static Intent riskPageIntent() {
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        ScreenUtil.setPackageName("com.example.game");
        return new Intent(app, VerifyDialogActivity.class)
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("dialog_type", 3);
    }
}
