package com.belraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.heytap.cdo.component.h.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * ServiceLocator.init sets up the router and registrations; getService then returns what a
 * ServiceInit_* bound, and navigate opens the activity a UriAnnotationInit_* routed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    public interface Counter {
        int next();
    }

    public static class SimpleCounter implements Counter {
        private int value;

        @Override
        public int next() {
            return ++value;
        }
    }

    @Test
    public void initBindsServicesAndRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.init(app);

        e.a(Counter.class, "default_service_key", SimpleCounter.class, true);
        Counter counter = ServiceLocator.getService(Counter.class);
        assertNotNull(counter);
        assertEquals(1, counter.next());
        assertSame(counter, ServiceLocator.get(Counter.class));
        assertEquals(2, ServiceLocator.get(Counter.class).next());

        assertTrue(ServiceLocator.isJumpable("games://sdk/login/login_page"));
        assertFalse(ServiceLocator.isJumpable("games://sdk/nowhere"));

        ServiceLocator.navigate(app, "games://sdk/login/login_page");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity",
                started.getComponent().getClassName());
    }
}
