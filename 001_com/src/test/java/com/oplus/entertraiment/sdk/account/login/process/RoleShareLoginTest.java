/*
 * Drives a sign-in through SignIn.send and inspects the dialog and the replies the game messenger
 * collected. SignIn.send's condition callback does two jobs: on its first call it installs the
 * game-accounts answer, and on every call it tells when to stop waiting. The shared
 * GameCenterServer holds canned bodies per path and counts requests per path, so the test compares
 * counts before and after rather than absolute numbers. Replies arrive on the main looper, so
 * every wait idles the Robolectric main looper until a reply comes or the timeout passes.
 */
package com.oplus.entertraiment.sdk.account.login.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.Button;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.oppo.game.sdk.domain.dto.accountsharing.AccountSharingPopupDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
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
 * A login (7003) whose game account the server marks as shared: the login process holds the login
 * and opens the role-share check (1108), which shows the server's popup; cancelling it ends the
 * login as cancelled (1004).
 */
@RunWith(RobolectricTestRunner.class)
public class RoleShareLoginTest {

    @Test
    public void sharedAccountLoginOpensTheRoleShareCheck() throws Exception {
        BaseActivity.destoryAllSdkActivities();   // pages an earlier test left open close first
        GameCenterServer server = GameCenterServer.shared();
        AccountSharingPopupDto popup = new AccountSharingPopupDto();
        popup.setSharerAccountName("owner");
        popup.setSharerAccountId("6060");
        // The popup body is registered before the login starts, so it is already there whenever
        // the role-share check asks.
        server.put("/sdk/account-sharing-popup", "application/x-protostuff", bytes(popup, AccountSharingPopupDto.class));
        // Counting earlier popup requests first lets the later assertion expect exactly one more,
        // however many earlier tests in the same process already asked.
        int asked = server.getReceived("/sdk/account-sharing-popup").size();
        List<ApiResult> replies = new ArrayList<>();
        // The handler runs on the main looper, so a reply is added to the list only when that
        // looper is idled.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        // A one-element array, because the lambda cannot assign a captured local; the condition
        // can run more than once, and this keeps the answer from being put again after the first
        // call.
        boolean[] served = {false};
        SignIn.send("6060", "sharedOne", 7003, replyTo, () -> {
            if (!served[0]) {   // the game account this login gets carries a sharing id
                served[0] = true;
                UserDto user = new UserDto();
                user.setUserId("6060");
                user.setUserName("sharedOne");
                GameAccountsDto accounts = new GameAccountsDto();
                accounts.setCode("200");
                accounts.setUserDto(user);
                accounts.setAccountSharingId("share-6");
                server.put("/sdk/game-accounts", "application/x-protostuff", bytes(accounts, GameAccountsDto.class));
            }
            // The wait ends on either outcome, a reply or a showing dialog; the asserts below then
            // tell which one happened.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !replies.isEmpty() || (dialog != null && dialog.isShowing());
        });
        // Exactly one more popup request shows that the sharing id sent the login into the check.
        assertEquals(asked + 1, server.getReceived("/sdk/account-sharing-popup").size());
        assertTrue(replies.isEmpty());   // the login waits for the check
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected text comes from the same resource, with an empty first argument and the
        // sharer name, so it follows any change to the format string.
        String message = RuntimeEnvironment.getApplication().getString(R.string.gcsdk_role_share_first_share_message, "", "owner");
        assertTrue(HostExample.visibleTexts(dialog.getWindow().getDecorView()).contains(message));

        click(dialog, RuntimeEnvironment.getApplication().getString(R.string.gcsdk_role_share_first_share_button_cancel));
        // Up to 15 s of wall time, idling 200 ms of looper time per pass so that delayed posts on
        // the main looper get to run; the short sleep lets work on other threads progress.
        long end = System.currentTimeMillis() + 15_000;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        assertEquals(1, replies.size());
        assertEquals(1004, replies.get(0).resultCode);
    }

    private static void click(Dialog dialog, String text) {
        Button button = HostExample.button(dialog.getWindow().getDecorView(), text);
        button.performClick();
        // Idling runs whatever the click posted to the main looper before the caller looks at the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Encodes the DTO with protostuff's runtime schema for the given class, the same encoding the
     * popup and game-accounts answers are put with.
     */
    private static <T> byte[] bytes(T dto, Class<T> type) {
        return ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate());
    }
}
