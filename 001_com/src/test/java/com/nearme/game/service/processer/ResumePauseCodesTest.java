package com.nearme.game.service.processer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.processer.impl.ResumePauseProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After init the game's pause (7006) puts the plug-in in the background (the floating ball and
 * notices hidden) and its resume (7005) brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePauseCodesTest {

    @Test
    public void pauseThenResume() throws Exception {
        assertTrue(HostExample.initGame("life-key", "life-secret", "com.example.game"));

        HostExample.send(7006, null, 300);
        assertTrue(ResumePauseProcessor.getHiddenFlag().get());
        HostExample.send(7005, null, 300);
        assertFalse(ResumePauseProcessor.getHiddenFlag().get());
    }
}
