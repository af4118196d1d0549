package com.nearme.game.service.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.interactive.SwitchRoleDialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * For a player signed in from the start, the switch-role service opens the login dialogs page,
 * which shows the switch-role dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoleDialogTest {

    @Test
    public void switchRoleServiceShowsTheDialog() throws Exception {
        SignIn.as("7070", "rolePlayer");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ServiceLocator.getService(SwitchRoleDialogInterface.class).fetchSwitchRoleDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity", page.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("com.nearme.game.service.ui.dialog.SwitchRoleDialog", dialog.getClass().getName());
    }
}
