package com.nearme.game.host;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Once the service has started, the services the generated registrations leave unbound are
 * bound by the start's last task.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBindingsTest {

    @Test
    public void startBindsPayServices() {
        HostExample.bind();

        assertEquals("com.nearme.gamecenter.sdk.pay.helper.IPayImpl",
                ServiceLocator.getService(IPay.class).getClass().getName());
        assertEquals("com.nearme.gamecenter.sdk.pay.helper.PayTraceImpl",
                ServiceLocator.getService(IPayTrace.class).getClass().getName());
    }
}
