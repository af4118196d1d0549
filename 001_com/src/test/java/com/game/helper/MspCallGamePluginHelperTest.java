/*
 * Sends the plug-in agent the business request the MSP app uses to report a crash, and checks that
 * the resulting switch-off is tied to the installed MSP version. The setup order matters. The
 * service is created, the game package is set, shared prefs are initialised and MSP is installed
 * at version 500, all before the agent's init. Only then is MSP_CORE confirmed on, the request
 * processed, and MSP reinstalled at 501.
 */
package com.game.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.game.crash.CrashManager;
import com.game.crash.KIT;
import com.game.sdkagent.agent.TalmeRelSdkAgent;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.nearme.game.plugin.PluginInitLauncher;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.talmerel.base.bean.TalmeRelResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The MSP app reports its V1 crash to the plug-in through the agent ("doMspCallTalmeRelBiz",
 * code 100): the plug-in acknowledges it and switches MSP off for that version, while a newer MSP
 * version is on again.
 */
@RunWith(RobolectricTestRunner.class)
public class MspCallGamePluginHelperTest {

    @Test
    public void mspCrashReportSwitchesThatVersionOff() {
        Application app = RuntimeEnvironment.getApplication();
        PluginInitLauncher.Companion.getLauncherInstance().onServiceOnCreate(app);
        // Set by hand here because no 7001 init is sent in this test.
        ScreenUtil.setPackageName("com.example.game");   // the game's init (7001) sets it
        SharedPrefsHelper.init(app);
        PackageInfo msp = new PackageInfo();
        msp.packageName = "com.heytap.htms";
        // Version 500 is the same version the crash report below names as the string "500".
        msp.versionCode = 500;
        Shadows.shadowOf(app.getPackageManager()).installPackage(msp);

        TalmeRelSdkAgent agent = TalmeRelSdkAgent.Companion.getInstance();
        agent.init(app);
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.MSP_CORE));

        BizRequest<Object> biz = new BizRequest<>();
        biz.setMethodName("doMspCallTalmeRelBiz");
        biz.setMethodParamsClass(TalmeRelResult.class.getName());
        // The params travel as JSON together with their class name, so processRequest can rebuild
        // a TalmeRelResult with code 100 and version "500".
        biz.setMethodParams(JsonUtil.beanToJson(new TalmeRelResult(100, "500")));
        // The Request wraps only the business part; its first argument is null here.
        Response response = agent.processRequest(new Request(null, biz));

        assertNotNull(response);
        assertEquals(0, response.getCode());
        // Code 0 plus the fixed reply text the agent returns for an accepted report.
        assertEquals("成功", response.getData());
        // MSP_CORE is now off, because the installed version matches the one the report named.
        assertFalse(CrashManager.INSTANCE.isKitEnable(app, KIT.MSP_CORE));

        // The same PackageInfo is reinstalled as version 501. A switch-off recorded for 500 does
        // not cover it, so MSP_CORE reads as enabled again.
        msp.versionCode = 501;
        Shadows.shadowOf(app.getPackageManager()).installPackage(msp);
        assertTrue(CrashManager.INSTANCE.isKitEnable(app, KIT.MSP_CORE));
    }
}
