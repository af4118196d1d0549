package com.oplus.entertraiment.sdk.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.belraren.ServiceLocator;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.GameCenterServer;

/**
 * The game's login (7003) from the start: the sign-in stand-in signs the user in, the server gives
 * the game account, which the account manager then holds, and the login page (LoginMainActivity)
 * greets the player by game id (one account: no switch button); once the countdown after the
 * login runs out, the page closes and the game gets its logged-in answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMainPageTest {

    @Test
    public void loginShowsThePageThenClosesIt() throws Exception {
        BaseActivity.destoryAllSdkActivities();   // pages an earlier test left open close first
        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = collecting(replies);
        int asked = GameCenterServer.shared().getReceived("/sdk/game-accounts").size();
        DefaultAccountManager manager = SignIn.send("8080", "mainPlayer", 7003, replyTo, () -> loggedInAs("mainPlayer"));
        assertEquals(asked + 1, GameCenterServer.shared().getReceived("/sdk/game-accounts").size());
        assertTrue(manager.isLogin());

        Activity page = BaseActivity.getTopBaseActivity();
        assertTrue(page instanceof LoginMainActivity);
        assertTrue(HostExample.visibleTexts(page.getWindow().getDecorView())
                .contains(page.getString(R.string.gcsdk_game_id, "mainPlayer")));
        // one account: the name alone, no switch button
        assertEquals(View.GONE, page.findViewById(R.id.gcsdk_activity_main_change_id_btn).getVisibility());
        assertFalse(page.isFinishing());

        long end = System.currentTimeMillis() + 15_000;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page.isFinishing());
    }

    /** With the exit-popup ad switch open, an empty ad answer does not stop the login. */
    @Test
    public void emptyAdAnswerStillEndsTheLogin() throws Exception {
        BaseActivity.destoryAllSdkActivities();   // pages an earlier test left open close first
        List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = collecting(replies);
        PreloadInterface preload = ServiceLocator.getService(PreloadInterface.class);
        SdkSwitchDto before = preload.getSdkSwitchDto();
        SdkSwitchDto switches = new SdkSwitchDto();
        switches.setExitPopupAdSwitch(SwitchItem.openSwitch());
        preload.setSdkSwitchDto(switches);
        GameCenterServer.shared().put("/sdk/ad-info", "text/plain", new byte[0]);
        try {
            int asked = GameCenterServer.shared().getReceived("/sdk/ad-info").size();
            SignIn.send("8181", "adPlayer", 7003, replyTo, () -> !replies.isEmpty());
            assertEquals(asked + 1, GameCenterServer.shared().getReceived("/sdk/ad-info").size());
            assertEquals(1, replies.size());
            assertEquals(1001, replies.get(0).resultCode);
        } finally {
            preload.setSdkSwitchDto(before);
        }
    }

    /** The game's messenger: each reply's result is added to replies. */
    private static Messenger collecting(List<ApiResult> replies) {
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
    }

    private static boolean loggedInAs(String name) {
        AccountInfo account = DefaultAccountManager.getInstance().getCurrentLoginAccount();
        return account != null && name.equals(account.getUsername());
    }
}
