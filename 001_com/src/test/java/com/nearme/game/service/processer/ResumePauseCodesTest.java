package com.nearme.game.service.processer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.game.service.processer.impl.InitProcessor;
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
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "life-key";
        settings.app_secret = "life-secret";
        settings.pkgName = "com.example.game";
        HostExample.send(7001, MapCodec.encode(settings), 10_000);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!InitProcessor.InitStatus.isInitialized() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(InitProcessor.InitStatus.isInitialized());

        HostExample.send(7006, null, 300);
        assertTrue(ResumePauseProcessor.getHiddenFlag().get());
        HostExample.send(7005, null, 300);
        assertFalse(ResumePauseProcessor.getHiddenFlag().get());
    }
}
