package com.nearme.game.dispater;

import com.ogame.libdatachannel.GameDataChannel;
import com.ogame.libdatachannel.ServiceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The mode choice: a cloud game server is served in Cloud mode; otherwise the MSP selector's
 * flag picks plug-in mode (set) or MSP mode (cleared).
 */
@RunWith(RobolectricTestRunner.class)
public class ModeChoiceTest {

    @After
    public void reset() {
        GameDataChannel.setServiceType(ServiceType.NONE);
        MspModeSelector.INSTANCE.setMspModeEnabled(true);
    }

    @Test
    public void modeFollowsCloudSideAndMspFlag() {
        MspModeSelector.INSTANCE.setMspModeEnabled(true);
        assertEquals(DispatcherGameMsgHandler.Mode.Plugin, DispatcherGameMsgHandler.INSTANCE.getMode());

        MspModeSelector.INSTANCE.setMspModeEnabled(false);
        assertEquals(DispatcherGameMsgHandler.Mode.MSP, DispatcherGameMsgHandler.INSTANCE.getMode());

        GameDataChannel.setServiceType(ServiceType.SERVER);
        assertEquals(DispatcherGameMsgHandler.Mode.Cloud, DispatcherGameMsgHandler.INSTANCE.getMode());
    }
}
