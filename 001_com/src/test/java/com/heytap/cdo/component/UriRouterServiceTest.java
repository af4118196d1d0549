package com.heytap.cdo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.heytap.cdo.component.registry.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
        ServiceRegistry.register(Greeter.class, "default_service_key", PlainGreeter.class, true);
        ServiceRegistry.register(Greeter.class, "/loud", LoudGreeter.class, false);

        Greeter first = UriRouter.getService(Greeter.class);
        assertNotNull(first);
        assertEquals("hello you", first.greet("you"));
        assertSame(first, UriRouter.getService(Greeter.class));

        Greeter loud = UriRouter.getService(Greeter.class, "/loud");
        assertEquals("HELLO you", loud.greet("you"));
        assertNotSame(loud, UriRouter.getService(Greeter.class, "/loud"));

        List<Greeter> all = UriRouter.getServices(Greeter.class);
        assertEquals(2, all.size());
        assertTrue(all.get(0) instanceof PlainGreeter || all.get(1) instanceof PlainGreeter);
    }
}
