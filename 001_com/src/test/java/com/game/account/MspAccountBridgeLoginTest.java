/*
 * Checks that a fresh bridge reports logged out, that its login callback receives a result once
 * the main looper has run, and that the token afterwards agrees in all three places: the result,
 * the account SDK and the bridge. The agent has to be initialised with the application before the
 * bridge is used. The two atomic references catch whichever callback fires, so the assertions can
 * tell success from failure.
 */
package com.game.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.nearme.gamecenter.sdk.base.IDataCallback;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.oplus.entertraiment.sdk.account.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The account bridge's login goes through the MSP account agent to the sign-in service and hands
 * back a logged-in result (30001001) with the service's token.
 */
@RunWith(RobolectricTestRunner.class)
public class MspAccountBridgeLoginTest {

    @Test
    public void loginEndsLoggedInWithTheServiceToken() {
        Application app = RuntimeEnvironment.getApplication();
        // The bridge's login goes through this agent, so the agent is initialised before the
        // bridge is created or called.
        BaseSdkAgent.getInstance().init(app);
        MspAccountBridge bridge = new MspAccountBridge();
        assertFalse(bridge.isLogin(app));

        AtomicReference<LoginInfo> result = new AtomicReference<>();
        AtomicReference<GameException> failure = new AtomicReference<>();
        bridge.login(app, new IDataCallback<LoginInfo, GameException>() {
            @Override
            public void onSuccess(LoginInfo data) {
                result.set(data);
            }

            @Override
            public void onFailed(GameException error) {
                failure.set(error);
            }
        });
        // The login answer is delivered through the main looper. Idling it runs that queued work
        // before the assertions; without this step both references would still be null.
        ShadowLooper.idleMainLooper();

        assertNull(failure.get());
        LoginInfo info = result.get();
        assertNotNull(info);
        // Two codes are checked: 0 on the LoginInfo wrapper, and 30001001, the logged-in result,
        // on its user entity.
        assertEquals(0, info.getCode());
        assertEquals(30001001, info.getUserEntity().getResult());
        String token = info.getUserEntity().getAuthToken();
        assertNotNull(token);
        // The token handed back must be the one the account SDK now holds, and the bridge must
        // report that same token.
        assertEquals(AccountSdk.getToken(), token);
        assertTrue(bridge.isLogin(app));
        assertEquals(token, bridge.getToken(app));
    }
}
