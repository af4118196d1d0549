/*
 * Each test signs a player in and asks the switch-role service for its dialog. It builds the
 * dialogs activity from the intent that call starts and takes Robolectric's latest dialog. Two
 * tests first put a protostuff-encoded role answer on the shared local server: one with code 500,
 * and one with code 200 and a single role. The dialog then loads what the server gives. The FAQ
 * test registers an activity that takes VIEW intents with the oaps scheme, so the link resolves,
 * then reads the u parameter of the started VIEW intent.
 */
package com.nearme.game.service.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.belraren.ServiceLocator;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.framework.interactive.SwitchRoleDialogInterface;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * For a player signed in from the start, the switch-role service opens the login dialogs page,
 * which shows the switch-role dialog; its FAQ link opens the game centre's FAQ page, and a cancel
 * after the roles failed to load hands back no role instead of throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoleDialogTest {

    @Test
    public void switchRoleServiceShowsTheDialog() throws Exception {
        SignIn.as("7070", "rolePlayer");
        // Clears the starts made during sign-in, so the next intent read is the dialogs page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ServiceLocator.getService(SwitchRoleDialogInterface.class).fetchSwitchRoleDialog();
        // Runs the work the service call queued on the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity", page.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps the most recently shown dialog, so this is the one shown while the
        // page was set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("com.nearme.game.service.ui.dialog.SwitchRoleDialog", dialog.getClass().getName());
    }

    @Test
    public void cancelWhenTheRolesFailedToLoadGoesBackToTheLogin() throws Exception {
        LatestGameAccountsDto refused = new LatestGameAccountsDto();
        // Code 500, unlike the 200 of the good answer in the FAQ test, makes the role load fail.
        refused.setCode("500");
        serveRoles(refused);
        SignIn.as("7272", "noRoles");

        Dialog dialog = openDialog();
        GameCenterServer server = GameCenterServer.shared();
        // Waits until the server has seen the role request, so the cancel comes after the failed
        // load, not before it.
        SignIn.runUntil(() -> server.getReceived("/sdk/latest-game-accounts").size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling after the failed load must close the dialog without throwing, and isShowing
        // then reads false.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void faqLinkOpensTheFaqPageAddress() throws Exception {
        LatestGameAccountsDto roles = new LatestGameAccountsDto();
        roles.setCode("200");
        GameAccountMsgDto role = new GameAccountMsgDto();
        // Same user id as the player signed in below.
        role.setUserId("7171");
        role.setAccountId("r1");
        roles.setAccountMsgDtoList(new ArrayList<>(Collections.singletonList(role)));
        serveRoles(roles);
        SignIn.as("7171", "faqReader");
        // The game centre's web page, as installed on a device.
        ComponentName web = new ComponentName("com.example.gamecenter", "com.example.gamecenter.WebActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(web);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("oaps");
        // This filter lets a VIEW intent with an oaps address resolve to the registered activity
        // on the shadow package manager.
        packages.addIntentFilterForActivity(web, filter);

        Dialog dialog = openDialog();
        ListView rows = dialog.findViewById(R.id.nmgc_role_list);
        // Two rows means the served role has arrived, so the FAQ click comes after the list has
        // loaded.
        SignIn.runUntil(() -> rows.getCount() == 2);   // row 0 is the current-role entry
        dialog.findViewById(R.id.gcsdk_account_faq_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String address = null;
        // Drains every started activity and keeps the u parameter of the last VIEW intent,
        // skipping any other starts.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                address = started.getData().getQueryParameter("u");
            }
        }
        assertNotNull(address);
        // The address inside u is URL-encoded, so it is decoded before looking for questionType=1;
        // the raw value is the failure message.
        assertTrue(address, URLDecoder.decode(address, "UTF-8").contains("questionType=1"));
    }

    private static void serveRoles(LatestGameAccountsDto roles) throws Exception {
        // Encodes the DTO with its runtime protostuff schema and registers the bytes at the role
        // path on the shared server, so requests to that path are answered with them.
        GameCenterServer.shared().put("/sdk/latest-game-accounts", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                roles, RuntimeSchema.getSchema(LatestGameAccountsDto.class), LinkedBuffer.allocate()));
    }

    /** Asks the switch-role service for the dialog, opens the page it starts and gives its dialog. */
    private static Dialog openDialog() throws Exception {
        // Clears earlier starts so the intent read next is the one from this request.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ServiceLocator.getService(SwitchRoleDialogInterface.class).fetchSwitchRoleDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
