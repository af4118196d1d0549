/*
 * Installs the default router on the application in each test, then starts one registered route
 * and one unknown route. It checks the results through Robolectric's record of started activities
 * and through the status the route callback received. A one-element int array carries the status
 * out of the anonymous callback; 0 means neither callback ran.
 */
package com.heytap.cdo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.route.RouteCallback;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.heytap.cdo.component.router.DefaultRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A route registered by a generated UriAnnotationInit_* opens its activity, with the builder's
 * extras, and the route's callback hears success.
 */
@RunWith(RobolectricTestRunner.class)
public class UriRouterRouteTest {

    @Test
    public void registeredPathStartsItsActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // Installed at the start of each test, so neither test depends on the other having run
        // first.
        DefaultRouter.install(app);

        final int[] code = {0};
        // The query string does not affect matching. The path token_pay alone picks
        // TokenPayActivity, and the builder's extra travels with the intent.
        new ActivityRouteBuilder(app, "games://sdk/pay/token_pay?from=test")
                .putExtra("key_seq", 42L)
                .setCallback(new RouteCallback() {
                    @Override
                    public void onSuccess(RouteRequest request) {
                        code[0] = 200;
                    }

                    @Override
                    public void onFailure(RouteRequest request, int statusCode) {
                        code[0] = statusCode;
                    }
                })
                .start();

        // No looper is idled before this, so start() has already launched the activity by the time
        // it returns. getNextStartedActivity takes the first intent Robolectric recorded.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.nearme.gamecenter.sdk.pay.component.activity.TokenPayActivity",
                started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("key_seq", 0));
        // The activity is started from the application context, not from an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is expected on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // 200 is this test's own marker, written only in onSuccess.
        assertEquals(200, code[0]);
    }

    @Test
    public void unknownPathFailsWithoutStarting() {
        Application app = RuntimeEnvironment.getApplication();
        DefaultRouter.install(app);

        final int[] code = {0};
        // A bare RouteRequest is used here instead of the builder, with a path that no generated
        // init registered.
        new RouteRequest(app, "games://sdk/no/such/page").setCallback(new RouteCallback() {
            @Override
            public void onSuccess(RouteRequest request) {
                code[0] = 200;
            }

            @Override
            public void onFailure(RouteRequest request, int statusCode) {
                code[0] = statusCode;
            }
        }).start();

        // Nothing is started for the unknown path, and the failure callback reports 404.
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(404, code[0]);
    }
}
