/*
 * Installs one package into Robolectric's package manager and checks AcApkInfoHelper against it
 * and against a name that is not installed. Then an AppInfo makes a round trip through toJson and
 * fromGson.
 */
package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The system-clean checks read installed apps' versions and hand the caller's app info to the
 * account app as JSON: an installed package gives its version, a missing one 0, and the app info
 * survives its JSON trip.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemCleanCheckTest {

    @Test
    public void versionAndAppInfoOfTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.accountapp";
        info.versionCode = 8240001;
        // Only this package is installed, so the helper's lookups find it and miss the other name.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);

        assertEquals(8240001, AcApkInfoHelper.getVersionCode(app, "com.example.accountapp"));
        assertTrue(AcApkInfoHelper.hasActivityLabel(app, "com.example.accountapp"));
        // A missing package answers 0 and false instead of throwing.
        assertEquals(0, AcApkInfoHelper.getVersionCode(app, "com.example.missing"));
        assertFalse(AcApkInfoHelper.hasActivityLabel(app, "com.example.missing"));

        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(app.getPackageName());
        // The version read back from the helper goes into the AppInfo, so the JSON check also
        // carries the 8240001 from the package.
        appInfo.setAppVersion(AcApkInfoHelper.getVersionCode(app, "com.example.accountapp"));
        String json = AppInfo.toJson(appInfo);
        assertNotNull(json);
        AppInfo back = AppInfo.fromGson(json);
        assertNotNull(back);
        assertEquals(app.getPackageName(), back.getPackageName());
        assertEquals(8240001, back.getAppVersion());
        // An unset system property returns the default that was passed in.
        assertEquals("", AcSystemPropertyUtils.get("ro.example.unset", ""));
    }
}
