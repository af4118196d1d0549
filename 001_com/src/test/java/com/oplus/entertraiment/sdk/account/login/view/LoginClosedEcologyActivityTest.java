/*
 * Routes to the page, builds the recorded activity, then drives it only through EventDispatcher
 * events. The main looper is idled after each event so the page's handlers have run before the
 * views and finishing state are checked.
 */
package com.oplus.entertraiment.sdk.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.event.EventDispatcher;
import com.oplus.entertraiment.sdk.account.event.FinishLoginDialogEvent;
import com.oplus.entertraiment.sdk.account.event.ShowUserMobileEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The closed-ecology login page as LoginViewPluginMessenger opens it (route
 * games://sdk/login/login_closed_ecology): it shows the user the login process names and closes on
 * the process's finish event.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginClosedEcologyActivityTest {

    @Test
    public void showsTheUserThenClosesOnFinish() throws Exception {
        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        // Here the extras go through putExtra, and FLAG_ACTIVITY_CLEAR_TOP is passed through the
        // router's flags key.
        new ActivityRouteBuilder(app, "games://sdk/login/login_closed_ecology")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("com.heytap.cdo.component.activity.flags", Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Robolectric only records the start; the class in the recorded intent is built with that
        // intent and set up.
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        assertTrue(screen instanceof LoginClosedEcologyActivity);

        // The event carries a masked mobile; the greeting must show it through the gcsdk_game_id
        // format, and the id-info row must become visible.
        EventDispatcher.getInstance().dispatch(new ShowUserMobileEvent(false, "138****0000", 2500L));
        shadowOf(Looper.getMainLooper()).idle();
        TextView greeting = screen.findViewById(R.id.gcsdk_activity_main_greetings_txt);
        assertEquals(app.getString(R.string.gcsdk_game_id, "138****0000"), greeting.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gcsdk_activity_main_id_info_rl).getVisibility());
        // The page must stay open until the finish event arrives.
        assertFalse(screen.isFinishing());

        // Finishing is triggered by this event; isFinishing turns true only after the idle below
        // lets the handler run.
        EventDispatcher.getInstance().dispatch(new FinishLoginDialogEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
