package com.nearme.gamecenter.sdk.framework.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud config build info carries a per-device index that is drawn once and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    @Test
    public void deviceIndexIsDrawnOnceAndKept() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        int index = CloudConfig.INSTANCE.getRandomAdg();
        assertTrue(index >= 0 && index < 10000);
        assertEquals(index, CloudConfig.INSTANCE.getRandomAdg());
        assertEquals(index, SharedPrefsHelper.getInstance().getInt("PersistRandomUtil"));
    }
}
