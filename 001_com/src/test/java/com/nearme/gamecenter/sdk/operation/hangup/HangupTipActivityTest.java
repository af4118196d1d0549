/*
 * Checks the hang-up tip opened for a large game download. manager inits the game and puts a
 * collecting handler on the hang-up manager; info builds the download info by writing its private
 * fields through reflection; intent navigates the tip's route and takes the intent the app
 * recorded, so the activity is built from exactly the extras the route carries. The handler has to
 * be set before the activity is built for its first result to be caught.
 */
package com.nearme.gamecenter.sdk.operation.hangup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belraren.ServiceLocator;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.game.sdk.common.model.biz.HangupResAdditionInfo;
import com.nearme.game.sdk.common.model.biz.HangupResInfo;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResult;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hang-up tip after the game's init, as HangupUpdateProcessor opens it (route /gcsdk_game_res_update_activity, extras
 * game_download_info and current_game_pkg): a download over 500 MB shows the tip and tells the
 * manager RESULT_SHOWING_TIPS; its trigger opens the hang-up dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class HangupTipActivityTest {

    private static HangupResAdditionInfo info(String pkg, long size) throws Exception {
        HangupResAdditionInfo info = new HangupResAdditionInfo();
        set(HangupResAdditionInfo.class, info, "gamePackageName", pkg);
        set(HangupResAdditionInfo.class, info, "progress", 10);
        set(HangupResInfo.class, info, "resContentLength", size);
        return info;
    }

    /**
     * getDeclaredField sees only fields declared on the given class, not inherited ones, which is
     * why resContentLength is looked up on HangupResInfo while the target is a
     * HangupResAdditionInfo.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static HangupManagerInterface manager(List<HangupResult> results) throws Exception {
        assertTrue(HostExample.initGame("hangup-key", "hangup-secret", "com.example.game"));
        HangupManagerInterface manager = ServiceLocator.getService(HangupManagerInterface.class);
        manager.setHangupResultHandler(new HangupResultHandler(results::add));
        return manager;
    }

    /** The tip's intent, as HangupUpdateProcessor starts it through the route. */
    private static Intent intent(HangupResAdditionInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        new ActivityRouteBuilder(app, Router.resolve("/gcsdk_game_res_update_activity"))
                .withExtra("game_download_info", info).withExtra("current_game_pkg", "com.example.game").navigate();
        // getNextStartedActivity also removes the intent from the shadow's queue, so the next
        // start the test reads is the one the trigger makes.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bigDownloadShowsTheTip() throws Exception {
        List<HangupResult> results = new ArrayList<>();
        HangupManagerInterface manager = manager(results);

        // 600 * 1024 * 1024 = 629,145,600, above 500 * 1024 * 1024 = 524,288,000, so the download
        // counts as over 500 MB.
        HangupTipActivity activity = Robolectric.buildActivity(HangupTipActivity.class,
                intent(info("com.example.game", 600L * 1024 * 1024))).setup().get();

        assertFalse(activity.isFinishing());
        // Exactly one result so far: showing the tip reports RESULT_SHOWING_TIPS once, and the
        // manager keeps it as its latest result.
        assertEquals(1, results.size());
        assertEquals("RESULT_SHOWING_TIPS", results.get(0).result);
        assertEquals("com.example.game", manager.getLatestResult().packageName);
        // The tip and its trigger read their words; the trigger opens the hang-up dialogs.
        List<String> texts = HostExample.visibleTexts(activity.findViewById(R.id.hang_up_tip_view));
        // Compared as a list, so the order the texts appear in matters as well as the words.
        assertEquals(Arrays.asList("This game is downloading large resources.", "Download while idle"), texts);
        activity.findViewById(R.id.gcsdk_tips_trigger).performClick();
        assertEquals(HangupDialogsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The trigger also finishes the tip after starting the dialogs.
        assertTrue(activity.isFinishing());
    }
}
