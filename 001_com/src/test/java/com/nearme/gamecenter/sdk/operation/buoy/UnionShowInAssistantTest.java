package com.nearme.gamecenter.sdk.operation.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating ball asks the assistant whether it already showed the union card. With no assistant
 * bound, the registered bridge answers empty, so the last answer recorded by hasShow() decides, and
 * the buoy may show only while the assistant has not shown it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionShowInAssistantTest {

    @Test
    public void buoyHidesOnceTheAssistantReportsItShowed() throws Exception {
        HostExample.bind();
        IServiceBridge bridge = ServiceLocator.getService(IServiceBridge.class);
        assertEquals(IServiceBridge.ConnectStatus.NO_CONNECT, bridge.connectStatus());

        UnionShowInAssistant.INSTANCE.hasShow(true);
        assertTrue(UnionShowInAssistant.INSTANCE.hasShowRemoteFromAssistant());
        assertEquals(Boolean.FALSE, askCanShow());

        UnionShowInAssistant.INSTANCE.hasShow(false);
        assertFalse(UnionShowInAssistant.INSTANCE.hasShowRemoteFromAssistant());
        assertEquals(Boolean.TRUE, askCanShow());
    }

    private static Boolean askCanShow() throws InterruptedException {
        final List<Boolean> answers = new ArrayList<>();
        UnionShowInAssistant.INSTANCE.hasShowInAssistant(answers::add);
        long end = System.currentTimeMillis() + 15_000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answers.isEmpty() ? null : answers.get(0);
    }
}
