package com.belraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * ServiceLocator.init sets up the router and its routes: isJumpable knows the paths a
 * UriAnnotationInit_* routed, and navigate opens the activity routed there. (What a ServiceInit_*
 * binds, getService hands on to UriRouter: UriRouterServiceTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void initInstallsRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.init(app);

        assertTrue(ServiceLocator.isJumpable("games://sdk/login/login_page"));
        assertFalse(ServiceLocator.isJumpable("games://sdk/nowhere"));

        ServiceLocator.navigate(app, "games://sdk/login/login_page");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity",
                started.getComponent().getClassName());
    }
}
