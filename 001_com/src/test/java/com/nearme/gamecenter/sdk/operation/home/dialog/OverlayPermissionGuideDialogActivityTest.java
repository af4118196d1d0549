/*
 * Checks the overlay guide from server answer to settings click. The test puts a
 * protostuff-encoded popup answer on the shared server under the guide's data path, initialises
 * the game, and stores a signed-in account and channel before opening the guide route, since the
 * test is about a signed-in game. It then runs the main looper until the dialog fragment is
 * attached under its tag, and reads the dialog's visible texts. Last, it clicks the positive
 * button and checks both the started settings intent and that the screen is finishing.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The overlay permission guide (route games://sdk/dialog/overlay_permission_guide): for a
 * signed-in game the screen asks the server for the guide's text and shows it in its dialog;
 * its button opens the system settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionGuideDialogActivityTest {

    @Test
    public void guideShowsTheServerText() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        PopupDto popup = new PopupDto();
        popup.setContent("Turn on the floating window for welfare");
        popup.setJumpUrl("games://sdk/system_page/overlay");
        HighPriorityPopupDto answer = new HighPriorityPopupDto();
        answer.setCode("200");
        answer.setPopupDtoList(Collections.singletonList(popup));
        // The key is only the path part of the API address, so the address's host is dropped; the
        // body is the answer serialised with protostuff's runtime schema, matching the declared
        // content type.
        server.put(new URL(ApiUrls.URL_GET_OVERLAY_PERMISSION_GUIDE_DIALOG_DATA).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(HighPriorityPopupDto.class), LinkedBuffer.allocate()));

        // If initialisation fails, the test stops here, before any route is opened.
        assertTrue(HostExample.initGame("overlay-key", "overlay-secret", "com.example.game"));
        // The game is signed in: its token, as the login stores it.
        AccountInfo account = new AccountInfo();
        account.setTokenKey("token-1");
        GameConfigUtils.INSTANCE.getAccountState().setGameLoginAccountInfo(account);
        ScreenUtil.setChannel("cn");

        Activity screen = HostExample.openRoute("games://sdk/dialog/overlay_permission_guide");
        // The message is the screen's string form, so a failure shows what opened instead, or
        // "null".
        assertTrue(String.valueOf(screen), screen instanceof OverlayPermissionGuideDialogActivity);

        DialogFragment dialog = null;
        // The fragment appears only after the server answers, so the loop runs the main looper in
        // 100 ms steps, flushes pending fragment transactions and looks up the tag, up to ten
        // seconds; the short sleep gives other threads time to run.
        long deadline = System.currentTimeMillis() + 10_000;
        while (dialog == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.getFragmentManager().executePendingTransactions();
            dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("overlay_permission_guide_dialog");
            Thread.sleep(20);
        }
        // instanceof is also false for null, so a timeout fails here and prints "null".
        assertTrue(String.valueOf(dialog), dialog instanceof OverlayPermissionGuideDialogFragment);
        List<String> texts = HostExample.visibleTexts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Turn on the floating window for welfare", "Not now", "Go to settings")));

        // "Go to settings" opens the game's system settings page and closes the guide.
        dialog.getDialog().findViewById(R.id.gcsdk_overlay_permission_guide_popup_positive_button).performClick();
        // getNextStartedActivity takes the oldest intent the application has started and not yet
        // handed out; here it must be the one the click started.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(screen.isFinishing());
    }
}
