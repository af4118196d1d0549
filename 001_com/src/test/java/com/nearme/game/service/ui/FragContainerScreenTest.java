/*
 * Binds the host, then asks the fragment manager service from the service locator for page tag 16.
 * It checks the started intent's target and extra, builds that activity with Robolectric from the
 * same intent, and expects a fragment in its content view. The main looper is idled after the
 * request and after setup, so work queued there runs before the checks.
 */
package com.nearme.game.service.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.operation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the start, asking the fragment manager service for a page (privilege, tag 16) opens
 * FragContainerActivity through its route, and the container shows that page.
 */
@RunWith(RobolectricTestRunner.class)
public class FragContainerScreenTest {

    @Test
    public void newFragmentOpensTheContainerWithThePage() throws Exception {
        HostExample.bind();
        ServiceLocator.getService(FragManagerInterface.class).newFragment(16);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nearme.game.service.ui.activity.FragContainerActivity", started.getComponent().getClassName());
        // The tag travels as the fragment_tag extra, and 0 is the default when the extra is
        // missing, so a lost extra fails here.
        assertEquals(16, started.getIntExtra("fragment_tag", 0));
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getFragmentManager().findFragmentById(R.id.gcsdk_frag_content));
    }
}
