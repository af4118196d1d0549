package com.heytap.msp.sdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.msp.account.bean.AccountResponse;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.BaseSdkAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * With no MSP service app installed, a "reqToken" through the account agent takes its local path
 * (AccountOperation.login) to the sign-in service and comes back signed in with a token.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkAgentLoginTest {

    @Test
    public void reqTokenSignsInThroughTheLocalPath() {
        Application app = RuntimeEnvironment.getApplication();
        BaseSdkAgent.getInstance().init(app);
        assertFalse(AccountSdk.isLogin());

        AtomicReference<BizResponse<AccountResponse>> result = new AtomicReference<>();
        AccountSdkAgent agent = new AccountSdkAgent(app);
        agent.execute("reqToken", Response.class, result::set, AccountResponse.class);
        ShadowLooper.idleMainLooper();

        BizResponse<AccountResponse> response = result.get();
        assertNotNull(response);
        assertEquals(0, response.getCode());
        assertNotNull(response.getResponse());
        String token = response.getResponse().getToken();
        assertNotNull(token);
        assertFalse(token.isEmpty());
        assertTrue(AccountSdk.isLogin());
        assertEquals(token, AccountSdk.getToken());
        assertEquals(response.getResponse().getUsername(), AccountSdk.getUserName());
    }
}
