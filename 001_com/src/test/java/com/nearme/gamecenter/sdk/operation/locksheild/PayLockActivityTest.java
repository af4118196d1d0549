package com.nearme.gamecenter.sdk.operation.locksheild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belraren.ServiceLocator;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.PayLockDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A paid game (payGameType 1) the player has not bought: the pay-lock check
 * (PreloadInterface.loadPayLockData) asks the server, which says it must be paid, and the shield
 * page (route /pay/lock_pay) covers the game with the server's name and tips.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLockActivityTest {

    @Test
    public void unpaidGameIsShielded() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        ScreenUtil.setPackageName("com.example.game");
        // The device ids, as init (request 1) reads them; the game's settings say it is paid.
        DeviceIds.init(app, null);
        ScreenUtil.setPayGameType(1);
        PayLockDto answer = new PayLockDto();
        answer.setCode("200");
        answer.setGameNeedPay(1);
        answer.setIsPayed(0);
        answer.setAmount(600);
        answer.setAppName("Example Quest");
        answer.setIcon("http://127.0.0.1/icon.png");
        answer.setTips("Buy once to keep playing");
        server.put(new URL(ApiUrls.PAY_LOCK_URL).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(PayLockDto.class), LinkedBuffer.allocate()));

        ServiceLocator.get(PreloadInterface.class).loadPayLockData("token-1", app, true);
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(PayLockActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(PayLockActivity.class, started).setup();

        PayLockShieldDialog shield = PayLockActivity.getShieldDialog();
        assertTrue(shield.isShowing());
        assertEquals("Example Quest", ((TextView) shield.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Buy once to keep playing", ((TextView) shield.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(PayLockManager.getInstance().isLockDialogShowing());
    }
}
