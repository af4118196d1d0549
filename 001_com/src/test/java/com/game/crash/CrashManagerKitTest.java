package com.game.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * An MSP channel process that crashes three times is switched off for the installed MSP version,
 * and its recover notice switches it on again.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashManagerKitTest {

    @Test
    public void crashedKitIsOffUntilItRecovers() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.init(app);
        PackageInfo msp = new PackageInfo();
        msp.packageName = "com.heytap.htms";
        msp.versionCode = 1200;
        Shadows.shadowOf(app.getPackageManager()).installPackage(msp);

        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));

        CrashManager.INSTANCE.onMspProcessCrash(1, 2, "com.heytap.htms:cloudgame", 1200, null);
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));

        CrashManager.INSTANCE.onMspProcessCrash(1, 3, "com.heytap.htms:cloudgame", 1200, null);
        assertFalse(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_KEY_CHAIN));

        CrashManager.INSTANCE.onMspProcessRecover("com.heytap.htms:cloudgame", 1200, null);
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.KIT_CLOUD_GAME));
    }
}
