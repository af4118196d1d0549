package com.nearme.game.service.ui;

import static org.junit.Assert.assertEquals;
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
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.R;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.game.service.ui.activity.BaseLoginActivity;
import com.nearme.game.service.ui.activity.LoginActivity;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * After the game's init and with the login-page switch on (as the cloud config caches it), the
 * login page (LoginActivity) opens from its route and lays out its account panel with the switch
 * button. Its login result reaches every game saved as waiting, past one saved with seq 0.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void loginPageOpensFromItsRoute() throws Exception {
        Activity screen = openLoginPage();
        assertTrue(screen instanceof LoginActivity);
        View button = screen.findViewById(R.id.gcsdk_activity_main_change_id_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void loginResultReachesEveryWaitingGame() throws Exception {
        BaseLoginActivity screen = (BaseLoginActivity) openLoginPage();

        final List<Long> heard = new ArrayList<>();
        BaseLoginActivity.saveMessenger(0, new Messenger(new Handler(Looper.getMainLooper())));
        BaseLoginActivity.saveMessenger(42, new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(((ApiResult) ((Bundle) msg.obj).getSerializable("result")).seq);
            }
        }));
        screen.sendResult("done", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains(42L));
    }

    /** The game's init, the login-page switch on, then the login page from its route. */
    private static Activity openLoginPage() throws Exception {
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "login-key";
        settings.app_secret = "login-secret";
        settings.pkgName = "com.example.game";
        HostExample.send(7001, MapCodec.encode(settings), 10_000);
        SharedPrefsHelper.getInstance().putBoolean("cloud_switch_loginActivitySwitch", true);
        return HostExample.openRoute("games://sdk/login/color_os_login");
    }
}
