/*
 * Drives the login dialogs page the way the program opens it. open() calls
 * LoginDialogsManager.showDialog, takes the Intent that call starts, checks that it targets
 * DialogsActivity and builds that activity from it, while the callback records every result code
 * and message. Each test then finds the latest dialog, clicks a button by its visible text, and
 * checks whether the page is finishing and which codes arrived. Tests whose dialog depends on a
 * server answer stage that answer on the shared GameCenterServer and poll with waitForDialog.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.oppo.game.sdk.domain.dto.accountsharing.AccountSharingPopupDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The login dialogs page opened through LoginDialogsManager.showDialog with each request code: the
 * dialog it shows and the result codes the caller's callback receives (1201 page up, the
 * dialog's own answer, 1206 page gone).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsPageTest {
    /**
     * Parallel lists filled by the showDialog callback, one entry each per callback, so
     * msgs.get(i) belongs to codes.get(i). JUnit builds a new instance, and so fresh empty lists,
     * for each test.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> msgs = new ArrayList<>();

    @Before
    public void bind() {
        HostExample.bind();
        // Drops intents left by earlier work, so open() reads the one its own showDialog call
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void loginTipsConfirmAnswers1501AndCloses() throws Exception {
        Activity page = open(1101, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("com.nearme.game.service.ui.dialog.LoginAlertDialog", dialog.getClass().getName());
        click(dialog, page.getString(com.nearme.game.service.R.string.gcsdk_global_login));
        assertTrue(page.isFinishing());
        // Exactly two callbacks so far: the page coming up, then the confirm's answer.
        assertEquals(List.of(1201, 1501), codes);
    }

    @Test
    public void switchCountryCancelInState5Answers1502() throws Exception {
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setMsg("move your account");
        Bundle extra = new Bundle();
        // With state 5 and the accounts JSON, the dialog shows the accounts' message, and cancel
        // then answers 1502.
        extra.putInt("over_sea_state", 5);
        extra.putString("account_info", JSON.toJSONString(accounts));
        Activity page = open(1103, extra);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(HostExample.visibleTexts(dialog.getWindow().getDecorView()).contains("move your account"));
        click(dialog, page.getString(com.nearme.game.service.R.string.gcsdk_global_cancel));
        assertTrue(page.isFinishing());
        assertEquals(List.of(1201, 1502), codes);
    }

    @Test
    public void transferNoticesShowTheServerMessage() throws Exception {
        Bundle transferring = new Bundle();
        transferring.putString("over_sea_msg", "transferring now");
        open(1104, transferring);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The transfer notice shows the server message as its only visible text.
        assertEquals(List.of("transferring now"), HostExample.visibleTexts(notice.getWindow().getDecorView()));

        Bundle authorize = new Bundle();
        authorize.putInt("over_sea_state", 2);
        authorize.putString("over_sea_msg", "allow the transfer?");
        open(1105, authorize);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(HostExample.visibleTexts(ask.getWindow().getDecorView()).contains("allow the transfer?"));

        open(1105, new Bundle());   // no message: the page answers 1405
        // codes keeps the entries from earlier opens, so only the newest one is checked.
        assertEquals(1405, (int) codes.get(codes.size() - 1));
    }

    @Test
    public void accountBlockShowsTheMessageAndClosesWithIt() throws Exception {
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("1108");
        accounts.setMsg("account blocked");
        Bundle extra = new Bundle();
        extra.putString("account_info", JSON.toJSONString(accounts));
        Activity page = open(1106, extra);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(HostExample.visibleTexts(dialog.getWindow().getDecorView()).contains("account blocked"));
        click(dialog, page.getString(com.nearme.game.service.R.string.gcsdk_oversea_assets_transfer_btn_got_it));
        assertTrue(page.isFinishing());
    }

    @Test
    public void finishDialogClosesThePage() throws Exception {
        Activity page = open(1101, null);
        assertFalse(page.isFinishing());
        // A separate manager instance closes the page opened through another; the idle lets the
        // close run before the page is checked.
        new LoginDialogsManager().finishDialog();
        idle();
        assertTrue(page.isFinishing());

        // Request code 1107 leaves its page finishing as soon as it is set up.
        assertTrue(open(1107, null).isFinishing());
    }

    @Test
    public void roleShareVerifyAsksTheServerAndCancelAnswers2() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        AccountSharingPopupDto popup = new AccountSharingPopupDto();
        popup.setSharerMaskPhone("138****0000");
        popup.setSharerAccountName("sharer");
        popup.setSharerAccountId("alt-9");
        server.put("/sdk/account-sharing-popup", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                popup, RuntimeSchema.getSchema(AccountSharingPopupDto.class), LinkedBuffer.allocate()));
        // Counts earlier requests to this path, since the server is shared across tests, so the
        // later check sees exactly this page's one request.
        int asked = server.getReceived("/sdk/account-sharing-popup").size();
        AccountInfo account = new AccountInfo();
        account.setUsername("player");
        Bundle extra = new Bundle();
        extra.putString("account_info", JSON.toJSONString(account));
        extra.putString("account_token", "token-1");
        extra.putString("role_sharing_id", "share-7");
        Activity page = open(1108, extra);

        // Polled for rather than read at once, since the dialog may show only after the popup
        // request returns.
        Dialog dialog = waitForDialog();
        assertEquals(asked + 1, server.getReceived("/sdk/account-sharing-popup").size());
        // The shown message is the share string formatted with the staged masked phone and sharer
        // name.
        assertTrue(HostExample.visibleTexts(dialog.getWindow().getDecorView())
                .contains(page.getString(com.nearme.gamecenter.sdk.account.R.string.gcsdk_role_share_first_share_message,
                        "138****0000", "sharer")));
        click(dialog, page.getString(com.nearme.gamecenter.sdk.account.R.string.gcsdk_role_share_first_share_button_cancel));
        assertTrue(page.isFinishing());
        assertEquals(List.of(1201, 2), codes);
    }

    @Test
    public void roleShareSwitchHandsBackTheSharedRole() throws Exception {
        DefaultAccountManager manager = SignIn.as("7171", "sharedRole");
        // Sign-in may have started activities; clearing them keeps open() from reading one of
        // those instead of the dialogs page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AccountSharingPopupDto popup = new AccountSharingPopupDto();
        popup.setSharerAccountName("owner");
        popup.setSharerAccountId("7171");   // the role the login's alt list holds
        GameCenterServer.shared().put("/sdk/account-sharing-popup", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                popup, RuntimeSchema.getSchema(AccountSharingPopupDto.class), LinkedBuffer.allocate()));
        Bundle extra = new Bundle();
        extra.putString("account_info", JSON.toJSONString(manager.getCurrentLoginAccount()));
        extra.putString("account_token", "token-2");
        extra.putString("role_sharing_id", "share-8");
        Activity page = open(1108, extra);

        Dialog dialog = waitForDialog();
        click(dialog, page.getString(com.nearme.gamecenter.sdk.account.R.string.gcsdk_role_share_first_share_button_switch_account_id));
        assertTrue(page.isFinishing());
        assertEquals(List.of(1201, 1), codes);
        // msgs index 1 pairs with the switch answer 1, and its message is AltInfo JSON naming the
        // sharer's account 7171.
        assertEquals("7171", JSON.parseObject(msgs.get(1), AltInfo.class).getAltid());
    }

    @Test
    public void delayedDialogStaysHiddenOnceDismissedOrItsPageCloses() throws Exception {
        Activity page = open(1101, null);
        // Both dialogs are shown with a 500 ms delay; one is dismissed and the other's page
        // finishes before the delay ends. Idling the looper for 600 ms, past the delay, runs any
        // postponed show, and neither may then be showing.
        Dialog dismissed = new DialogBuilder(page).setMessage("later").setShowDelay(500).create();
        dismissed.show();
        dismissed.dismiss();
        Dialog closed = new DialogBuilder(page).setMessage("later").setShowDelay(500).create();
        closed.show();
        page.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dismissed.isShowing());
        assertFalse(closed.isShowing());
    }

    /** Opens the page as the program does and builds the activity from the started Intent. */
    private Activity open(int code, Bundle extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callback may run several times per page, for example 1201 and then the dialog's
        // answer.
        new LoginDialogsManager().showDialog(app, code, extra, data -> {
            codes.add(data.getResultCode());
            msgs.add(data.getResultMsg());
        });
        idle();
        // Takes the next started intent off Robolectric's queue, so each open() consumes its own.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogsActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so the page receives that intent's request code and
        // extras.
        Activity page = Robolectric.buildActivity(DialogsActivity.class, started).setup().get();
        // Runs the work the page posts while starting, so any dialog it shows exists before the
        // caller looks for it.
        idle();
        return page;
    }

    /**
     * Polls for up to 10,000 ms of wall time. Each round returns the latest dialog if it is
     * showing; otherwise it advances the main looper by 100 ms of virtual time and sleeps 20 ms so
     * network threads can progress. Fails with an AssertionError if no dialog shows.
     */
    private Dialog waitForDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog shown");
    }

    /**
     * Finds the button whose text matches in the dialog's view tree; if there is none, it fails
     * listing the visible texts to show what the dialog held. Idles afterwards so that work the
     * click posts, such as finishing the page, runs before the assertions.
     */
    private static void click(Dialog dialog, String text) {
        Button button = HostExample.button(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text + " in " + HostExample.visibleTexts(dialog.getWindow().getDecorView()));
        }
        button.performClick();
        idle();
    }


    /**
     * Runs only the main-looper tasks due at the current virtual time; it does not advance the
     * clock, so delayed tasks keep waiting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
