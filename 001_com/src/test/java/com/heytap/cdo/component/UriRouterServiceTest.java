/*
 * Registers two implementations of the nested Greeter interface directly with ServiceRegistry,
 * then checks what UriRouter hands back. One is a singleton under the default key, the other a
 * fresh instance per call under "/loud". The second test resets the registry's private initialized
 * flag by reflection. It then uses the router's log hook to hold the first lazyInit caller inside
 * its inits, to show that a concurrent caller waits for it.
 */
package com.heytap.cdo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.heytap.cdo.component.core.RouterLog;
import com.heytap.cdo.component.registry.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What a generated ServiceInit_* binds (through ServiceRegistry.register) is what UriRouter.getService returns:
 * singletons once, others fresh each time, keyed ones by key.
 */
@RunWith(RobolectricTestRunner.class)
public class UriRouterServiceTest {

    public interface Greeter {
        String greet(String name);
    }

    public static class PlainGreeter implements Greeter {
        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    public static class LoudGreeter implements Greeter {
        @Override
        public String greet(String name) {
            return "HELLO " + name;
        }
    }

    @Test
    public void boundImplementationIsReturned() {
        // The last argument true makes this a singleton. "default_service_key" is the key that
        // getService without a key resolves to, as the next lines show.
        ServiceRegistry.register(Greeter.class, "default_service_key", PlainGreeter.class, true);
        ServiceRegistry.register(Greeter.class, "/loud", LoudGreeter.class, false);

        Greeter first = UriRouter.getService(Greeter.class);
        assertNotNull(first);
        assertEquals("hello you", first.greet("you"));
        // A second lookup without a key returns the same object, because it was registered as a
        // singleton.
        assertSame(first, UriRouter.getService(Greeter.class));

        Greeter loud = UriRouter.getService(Greeter.class, "/loud");
        assertEquals("HELLO you", loud.greet("you"));
        // Registered with false, so every lookup under "/loud" builds a new instance.
        assertNotSame(loud, UriRouter.getService(Greeter.class, "/loud"));

        List<Greeter> all = UriRouter.getServices(Greeter.class);
        // Two instances are expected, one per registered key. Their order is not fixed, so
        // PlainGreeter may sit at either index.
        assertEquals(2, all.size());
        assertTrue(all.get(0) instanceof PlainGreeter || all.get(1) instanceof PlainGreeter);
    }

    /** A second caller of lazyInit waits until the first has run every generated init. */
    @Test
    public void lazyInitWaitsForTheRunningInit() throws Exception {
        // The flag is static, hence the null target. Setting it to false makes lazyInit run the
        // generated inits again.
        Field initialized = ServiceRegistry.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        CountDownLatch inside = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread first = new Thread(ServiceRegistry::lazyInit);
        RouterLog.setEnableLog(true);
        // Logging is the only hook into lazyInit. When the first thread logs during its inits, it
        // signals "inside" and then blocks on "release" for up to 10 s. Any other thread logs
        // without blocking.
        RouterLog.setLogger((priority, msg, t) -> {
            if (Thread.currentThread() == first) {   // holds the first caller inside its inits
                inside.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        // An array is used because the lambda can only write to an effectively final local.
        boolean[] returnedEarly = new boolean[1];
        Thread second = new Thread(() -> {
            ServiceRegistry.lazyInit();
            // This is true only if lazyInit returned while the first thread was still held.
            returnedEarly[0] = release.getCount() > 0;
        });
        try {
            first.start();
            assertTrue(inside.await(10, TimeUnit.SECONDS));
            second.start();
            // The 300 ms join gives the second thread a chance to return early if it did not wait.
            // Only after that is the first thread released.
            second.join(300);
            release.countDown();
            first.join();
            second.join();
        } finally {
            // The logger is cleared in finally so later tests do not block inside logging.
            RouterLog.setLogger(null);
            RouterLog.setEnableLog(false);
        }
        assertFalse(returnedEarly[0]);
    }
}
