package com.nearme.game.service.overseaassetstransfer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belraren.ServiceLocator;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The asset-transfer guide opens from its route.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTransferGuideScreenTest {

    @Test
    public void routeOpensTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service start's last step registers the services and the routes.
        new ServiceInitTask().onServiceOnCreate(app);
        ServiceLocator.openUri(app, "games://sdk/oversea_assets_transfer");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, started).setup().get();
        assertTrue(screen instanceof AssetsTransferGuideActivity);
    }
}
