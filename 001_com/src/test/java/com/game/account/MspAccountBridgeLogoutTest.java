package com.game.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.msp.sdk.AccountSdk;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.game.plugin.PluginInitLauncher;
import com.nearme.gamecenter.sdk.framework.msp.MspHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import o_com.heytap.usercenter.accountsdk.AccountAgent;

/**
 * A signed-in user logs the UC out: the request goes through MSP to the account bridge and the
 * MSP account agent, the sign-in service drops the account and its logout broadcast reaches the
 * agent's receiver, which answers; the user is then logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class MspAccountBridgeLogoutTest {

    @Test
    public void logoutEndsSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        PluginInitLauncher.Companion.getLauncherInstance().onServiceOnCreate(app);
        AccountAgent.reqToken(app, null, "");   // signed in with the sign-in service
        assertTrue(AccountSdk.isLogin());

        List<String> outcome = new ArrayList<>();
        UcHelper.logout(app, new MspHelper.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                outcome.add("success");
            }

            @Override
            public void onLogoutFailed() {
                outcome.add("failed");
            }
        }, null, null);
        ShadowLooper.idleMainLooper();

        assertEquals(1, outcome.size());
        assertEquals("success", outcome.get(0));
        assertFalse(AccountSdk.isLogin());
    }
}
