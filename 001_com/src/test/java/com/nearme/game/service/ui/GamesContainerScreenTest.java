package com.nearme.game.service.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The container request (7034) from the start: its params name a fragment url, the route
 * "/container" opens GamesContainerActivity, and the screen shows the fragment registered for
 * that url.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesContainerScreenTest {

    @Test
    public void containerRequestShowsTheNamedFragment() throws Exception {
        // The processor starts the page and sends no reply.
        HostExample.send(7034, MapCodec.encode("/frag/h5"), 1_000);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nearme.game.service.ui.activity.GamesContainerActivity", started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
        assertTrue(String.valueOf(shown), shown instanceof H5Fragment);
    }
}
