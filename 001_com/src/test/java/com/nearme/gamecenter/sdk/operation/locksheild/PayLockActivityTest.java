package com.nearme.gamecenter.sdk.operation.locksheild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.PayLockDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A paid single game (payGameType 1 in its init, 7001) the player has not bought: from the start
 * the shield page (route /pay/lock_pay) covers the game and asks for a sign-in; once signed in, the
 * pay-lock check asks the server, which says it must be paid, and the shield shows the server's
 * name and tips.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLockActivityTest {

    @Test
    public void unpaidGameIsShielded() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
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
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("200");
        accounts.setUserDto(new UserDto());
        server.put("/sdk/game-accounts", "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(accounts, RuntimeSchema.getSchema(GameAccountsDto.class), LinkedBuffer.allocate()));
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "lock-key";
        settings.app_secret = "lock-secret";
        settings.pkgName = "com.example.game";
        settings.isSingleGame = true;
        settings.payGameType = 1;

        HostExample.send(7001, MapCodec.encode(settings), 10_000);
        // no player signed in yet: the shield covers the game and asks for a sign-in
        SignIn.runUntil(() -> shieldText(R.id.tv_btn).equals(app.getString(R.string.gcsdk_global_login)));
        assertEquals(app.getString(R.string.gcsdk_global_login), shieldText(R.id.tv_btn));
        PayLockActivity.getShieldDialog().findViewById(R.id.tv_btn).performClick();
        SignIn.runUntil(() -> shieldText(R.id.tv_app_name).equals("Example Quest"));

        assertEquals("Example Quest", shieldText(R.id.tv_app_name));
        assertEquals("Buy once to keep playing", shieldText(R.id.tv_desc));
        assertTrue(PayLockManager.getInstance().isLockDialogShowing());
    }

    private static String shieldText(int id) {
        PayLockShieldDialog shield = PayLockActivity.getShieldDialog();
        return shield == null || !shield.isShowing() ? "" : ((TextView) shield.findViewById(id)).getText().toString();
    }
}
