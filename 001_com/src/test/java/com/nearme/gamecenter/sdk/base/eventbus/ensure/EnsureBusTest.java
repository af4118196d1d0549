/*
 * A small screen records the text of Shown events and returns true for them, and false for
 * anything else. It is used to check three things. An event dispatched with no screen registered
 * reaches the first screen on register. Later dispatches reach it while it is registered. A new
 * screen registered afterwards gets nothing.
 */
package com.nearme.gamecenter.sdk.base.eventbus.ensure;

import static org.junit.Assert.assertEquals;

import com.nearme.gamecenter.sdk.base.event.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen registered on the EnsureBus gets the events dispatched while it is shown, and on
 * register the ones no screen took before it came up.
 */
@RunWith(RobolectricTestRunner.class)
public class EnsureBusTest {

    static final class Shown {
        final String text;

        Shown(String text) {
            this.text = text;
        }
    }

    static final class Screen implements IEnsureBusScript {
        final List<String> seen = new ArrayList<>();

        @Override
        public boolean onSubscript(Object stickyEvent) {
            if (stickyEvent instanceof Shown) {
                seen.add(((Shown) stickyEvent).text);
                return true;
            }
            return false;
        }
    }

    @Test
    public void eventBeforeRegisterIsHandedOnAtRegister() {
        EnsureBus bus = EnsureBus.getInstance();
        EventDispatcher.getInstance().dispatch(new Shown("early"));

        Screen screen = new Screen();
        bus.register(screen);
        assertEquals(1, screen.seen.size());
        assertEquals("early", screen.seen.get(0));

        EventDispatcher.getInstance().dispatch(new Shown("while shown"));
        assertEquals(2, screen.seen.size());

        bus.unregister(screen);
        Screen next = new Screen();
        bus.register(next);
        // The early event was taken by the first screen, so a new screen gets nothing on register.
        assertEquals(0, next.seen.size());
        bus.unregister(next);
    }
}
