package com.oplus.entertraiment.sdk.account.login.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;

import com.nearme.game.host.HostExample;
import com.belraren.ServiceLocator;
import com.heytap.msp.sdk.AccountSdk;
import com.nearme.cache.AltInfoCache;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.msp.MspHelper;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The account switch during the game's login (7003): the login page asks the login process to
 * switch, which opens the dialogs page (1102) with the login's account and token, showing the
 * switch-role dialog. Its "switch account", once the logout is confirmed, goes back as 1402 and
 * asks for a new token only while the account app keeps the player signed in: without the app
 * the login ends cancelled (1004); with it (com.heytap.htms installed) the sign-in goes through
 * the app, the switch signs in again (1001) and the account app's logout signs the player out.
 * A role picked on the dialog (1407) ends the login (1001) with that role; a failed switch (1405,
 * as the page sends it) ends the switch and the login as cancelled (1004).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSwitchTest {
    private final List<ApiResult> replies = new ArrayList<>();
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
        }
    });

    @Test
    public void switchAccountWithoutTheAccountAppCancels() throws Exception {
        signInAndSwitch("9191", "switcher");
        int asked = GameCenterServer.shared().getReceived("/sdk/game-accounts").size();
        confirmSwitchAccount();
        // no account app on this device, so the player is not signed in to it: no new token is asked
        assertEquals(asked, GameCenterServer.shared().getReceived("/sdk/game-accounts").size());
        assertEquals(1, replies.size());
        assertEquals(1004, replies.get(0).resultCode);
    }

    @Test
    public void withTheAccountAppSwitchSignsInAgainAndLogoutSignsOut() throws Exception {
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.heytap.htms";
        accountApp.versionCode = 500;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(accountApp);
        signInAndSwitch("9494", "appUser");
        int asked = GameCenterServer.shared().getReceived("/sdk/game-accounts").size();
        confirmSwitchAccount();
        // the account app keeps the player signed in: a new token is asked and the login ends logged in
        assertEquals(asked + 1, GameCenterServer.shared().getReceived("/sdk/game-accounts").size());
        assertEquals(1001, replies.get(0).resultCode);

        List<String> outcome = new ArrayList<>();
        UcHelper.logout(RuntimeEnvironment.getApplication(), new MspHelper.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                outcome.add("success");
            }

            @Override
            public void onLogoutFailed() {
                outcome.add("failed");
            }
        }, null, null);
        SignIn.runUntil(() -> !outcome.isEmpty());
        assertEquals("[success]", outcome.toString());
        assertFalse(AccountSdk.isLogin());
    }

    @Test
    public void pickedRoleEndsTheLoginForThatRole() throws Exception {
        LatestGameAccountsDto roles = new LatestGameAccountsDto();
        roles.setCode("200");
        roles.setAccountMsgDtoList(new ArrayList<>());
        for (String id : new String[]{"r1", "r2", "r3"}) {
            GameAccountMsgDto role = new GameAccountMsgDto();
            role.setUserId("9393");
            role.setAccountId(id);
            role.setAccountName("role " + id);
            roles.getAccountMsgDtoList().add(role);
        }
        GameCenterServer.shared().put("/sdk/latest-game-accounts", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                roles, RuntimeSchema.getSchema(LatestGameAccountsDto.class), LinkedBuffer.allocate()));
        signInAndSwitch("9393", "picker");
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.nmgc_role_list);
        SignIn.runUntil(() -> rows.getCount() == 4);   // row 0 is the current-role entry
        rows.performItemClick(null, 2, 2);
        runUntilReply();
        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        assertEquals("r2", AltInfoCache.getCurrentAltInfo().getAltid());
    }

    @Test
    public void failedSwitchEndsTheLoginCancelled() throws Exception {
        Messenger page = signInAndSwitch("9292", "goesBack");
        answer(page, 1405);
        runUntilReply();
        assertFalse(GameConfigUtils.INSTANCE.getBuoyBean().isSwitchingAccount());
        assertEquals(1, replies.size());
        assertEquals(1004, replies.get(0).resultCode);
    }

    /** Logs in from the start, then the login page asks to switch; returns the dialogs page's messenger. */
    private Messenger signInAndSwitch(String userId, String name) throws Exception {
        BaseActivity.destoryAllSdkActivities();   // pages an earlier test left open close first
        SignIn.send(userId, name, 7003, replyTo, () -> loggedInAs(name));
        Activity loginPage = BaseActivity.getTopBaseActivity();
        ServiceLocator.getService(LoginProcessInterface.class).onSwitchAccount(loginPage);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialogs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity", dialogs.getComponent().getClassName());
        assertEquals(1102, dialogs.getIntExtra("key_request_code", -1));
        Robolectric.buildActivity(Class.forName(dialogs.getComponent().getClassName()).asSubclass(Activity.class), dialogs).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.nearme.game.service.ui.dialog.SwitchRoleDialog", ShadowDialog.getLatestDialog().getClass().getName());
        return dialogs.getParcelableExtra("key_messager");
    }


    /** The player taps "switch account" on the role dialog and confirms the logout. */
    private void confirmSwitchAccount() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.nmgc_switch_account_tx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog logout = ShadowDialog.getLatestDialog();
        String confirm = logout.getContext().getString(R.string.hint_logout_dialog_positive_btn);
        HostExample.button(logout.getWindow().getDecorView(), confirm).performClick();
        runUntilReply();
    }

    /** Sends what the dialogs page sends its caller for the dialog's answer. */
    private static void answer(Messenger page, int resultCode) throws Exception {
        ApiResult result = new ApiResult();
        result.resultCode = resultCode;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        Message message = Message.obtain();
        message.obj = bundle;
        page.send(message);
    }

    private void runUntilReply() throws Exception {
        SignIn.runUntil(() -> !replies.isEmpty());
    }

    private static boolean loggedInAs(String name) {
        AccountInfo account = DefaultAccountManager.getInstance().getCurrentLoginAccount();
        return account != null && name.equals(account.getUsername());
    }
}
