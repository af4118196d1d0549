/*
 * Runs the twice real-name flow against the local GameCenterServer on a shadowed OPPO device. The
 * first test submits the game-field page, gets status 3 and confirms the update. It then plays the
 * account app by answering through the Messenger in the started Intent, and checks that the
 * server's second request carries the ticket. The second test signs in a user who still needs
 * twice real-name and expects the page to open. The helpers installUserCenter, openGameFieldPage
 * and fill are package-level static so TwiceRealNameShortIdTest reuses them, and each put decides
 * what the next twice-auth request gets.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.heytap.game.sdk.domain.dto.realname.TwiceRealNameAutReq;
import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClearHideEditTextLayout;
import com.nearme.gamecenter.sdk.framework.utils.usercenter.ConstantProvider;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameConfirmDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Twice real-name on an OPPO device, after the game's init and a sign-in: the game-field page (as
 * the manager opens it) is submitted, the server finds the system's real name differs (status 3),
 * the player confirms the update; the account app verifies (it answers through the messenger it is
 * handed) and the ticket it gives goes back to the server, which now verifies (status 1). A sign-in
 * whose server user still needs twice real-name (user-center app new enough) opens the game-field page.
 */
@RunWith(RobolectricTestRunner.class)
public class TwiceRealNameUpdateTest {

    /**
     * Serves answer as protostuff at the twice real-name endpoint. Putting a new answer changes
     * what later requests get, which is how the first test moves from status 3 to status 1.
     */
    private static void put(GameCenterServer server, RealNameAuthenticationResp answer) {
        server.put("/sdk/twice-real-name-auth", "application/x-protostuff", ProtostuffIOUtil.toByteArray(answer,
                RuntimeSchema.getSchema(RealNameAuthenticationResp.class), LinkedBuffer.allocate()));
    }

    /** A user center that supports twice real-name, so the account's twice mark holds. */
    static void installUserCenter(Application app) {
        PackageInfo userCenter = new PackageInfo();
        userCenter.packageName = "com.heytap.usercenter";
        // The version code is the one these tests install as new enough, so that the account's
        // twice mark is kept.
        userCenter.versionCode = 8240000;
        shadowOf(app.getPackageManager()).installPackage(userCenter);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Waits up to 250 rounds, idling the main looper and sleeping 20 ms each time, about 5 s
        // in all. It returns quietly on timeout, so each caller asserts the condition afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the game-field real-name page as the manager opens it (a forced pop-up). */
    static TwiceRealNameVerifiedActivity openGameFieldPage(Application app) throws InterruptedException {
        RealNamePopup popup = new RealNamePopup();
        popup.setContent("Verify for games");
        popup.setIsForce(1);
        // Uses TYPE_AUTO_SHOW with a forced popup, the way the manager opens the page on its own.
        RealNameVerifyManager.getInstance().startTwiceRealNameActivity(app,
                new VerifyDialogInfo(popup, new VerifyHandler(result -> { }), RealNameVerifyManager.TYPE_AUTO_SHOW, true));
        // Peeks so the Intent stays queued; the next line consumes it with getNextStartedActivity
        // to build the page.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TwiceRealNameVerifiedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Types the name and id number into the page's dialog. */
    static TwiceRealNameVerifyDialog fill(String name, String idNumber) {
        // The dialog is a shared instance, so it must already be showing from openGameFieldPage
        // before it is filled.
        TwiceRealNameVerifyDialog dialog = TwiceRealNameVerifyDialog.getInstance();
        ((ClearHideEditTextLayout) dialog.findViewById(R.id.gcsdk_real_name_verify_dialog_name_et)).getEditText()
                .setText(name);
        ((ClearHideEditTextLayout) dialog.findViewById(R.id.gcsdk_real_name_verify_dialog_idcard_et)).getEditText()
                .setText(idNumber);
        // Returned so the caller can click the dialog's own confirm button.
        return dialog;
    }

    @Test
    public void confirmedUpdateVerifiesAgain() throws Exception {
        ShadowBuild.setBrand("OPPO");
        Application app = RuntimeEnvironment.getApplication();
        // no open-id service on this device
        shadowOf(app).declareActionUnbindable("action.com.heytap.openid.OPEN_ID_SERVICE");
        installUserCenter(app);
        GameCenterServer server = GameCenterServer.shared();
        RealNameAuthenticationResp differs = new RealNameAuthenticationResp();
        differs.setCode("200");
        differs.setStatus(3);
        differs.setMaskRealName("H*");
        differs.setMaskIdNumber("1101**********1234");
        // The first twice-auth request gets status 3 with the masked name and id. That answer is
        // what brings up the confirm dialog.
        put(server, differs);
        assertTrue(HostExample.initGame("twice-key", "twice-secret", "com.example.game"));
        // the account needs the second real-name, else the page closes itself before the verify ends
        SignIn.as("4040", "twice").setNeedTwiceRealNameAuth(true);
        TwiceRealNameVerifiedActivity page = openGameFieldPage(app);
        TwiceRealNameVerifyDialog dialog = fill("Han Meimei", "110101199001011234");
        // Submitting sends the first twice-auth request; the test then waits up to about 5 s for
        // the confirm dialog.
        dialog.findViewById(R.id.real_name_confirm).performClick();
        idleUntil(() -> TwiceRealNameConfirmDialog.Companion.getTopDialog() != null);
        TwiceRealNameConfirmDialog confirm = TwiceRealNameConfirmDialog.Companion.getTopDialog();
        assertTrue(confirm.isShowing());

        PackageInfo accountApp = new PackageInfo();
        // The account app is installed only now, after the first submit and before confirm.
        // Confirm then finds it and starts its verify page.
        accountApp.packageName = ConstantProvider.INSTANCE.getACPackageName();
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        RealNameAuthenticationResp verified = new RealNameAuthenticationResp();
        verified.setCode("200");
        verified.setStatus(1);
        // The status-1 answer is put before confirm, so the second request, which carries the
        // ticket, is answered as verified.
        put(server, verified);
        confirm.findViewById(R.id.gcsdk_btn_confirm).performClick();
        // Confirm starts the account app's verify screen. Its Intent carries the requestCode, the
        // businessId and a Messenger for the answer.
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertNotNull(verify);
        Message answer = Message.obtain();
        Bundle data = new Bundle();
        // The answer echoes the Intent's requestCode and businessId, and adds the ticket. The
        // success code and the ticket are what send it back to the server.
        data.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{\"code\":\"VERIFY_RESULT_CODE_SUCCESS\",\"requestCode\":\""
                + verify.getStringExtra("requestCode") + "\",\"businessId\":\"" + verify.getStringExtra("businessId")
                + "\",\"ticket\":\"ticket-4040\"}");
        answer.setData(data);
        ((Messenger) verify.getParcelableExtra("messenger")).send(answer);
        // The page finishes only after the second request returns status 1, so finishing marks the
        // end of the whole round trip.
        idleUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(app.getString(R.string.gcsdk_verify_sucess), ShadowToast.getTextOfLatestToast());
        List<GameCenterServer.Received> asked = server.getReceived("/sdk/twice-real-name-auth");
        // There must be two requests: the first submit, then the retry with the ticket.
        assertEquals(2, asked.size());
        TwiceRealNameAutReq again = new TwiceRealNameAutReq();
        ProtostuffIOUtil.mergeFrom(asked.get(1).body, again, RuntimeSchema.getSchema(TwiceRealNameAutReq.class));
        // The ticket is stored encrypted with ConvertUtil.DEFAULT_KEY, so the test decrypts it to
        // compare.
        assertEquals("ticket-4040", ConvertUtil.decrypt(ConvertUtil.DEFAULT_KEY, again.getTicket()));
    }

    @Test
    public void signInNeedingTwiceRealNameOpensItsPage() throws Exception {
        ShadowBuild.setBrand("OPPO");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("action.com.heytap.openid.OPEN_ID_SERVICE");
        installUserCenter(app);
        RealNamePopup popup = new RealNamePopup();
        popup.setContent("Verify for games");
        RealNamePopupDto popups = new RealNamePopupDto();
        popups.setCode("200");
        popups.setAutoPopup(popup);
        GameCenterServer.shared().put("/sdk/real-name-popup", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                popups, RuntimeSchema.getSchema(RealNamePopupDto.class), LinkedBuffer.allocate()));
        assertTrue(HostExample.initGame("twice-key", "twice-secret", "com.example.game"));

        UserDto user = new UserDto();
        user.setUserId("5050");
        user.setUserName("twiceNeeded");
        // Age 20 with the twice flag set, so only the twice check can open a page.
        user.setAge(20);
        user.setTwiceRealNameAuth(true);
        // The Messenger's handler has no body, so any login reply is dropped; the test waits only
        // for the twice page on top.
        SignIn.send(user, 7003, new Messenger(new Handler(Looper.getMainLooper())),
                () -> BaseActivity.getTopActivity() instanceof TwiceRealNameVerifiedActivity);

        BaseActivity page = BaseActivity.getTopActivity();
        assertTrue(page instanceof TwiceRealNameVerifiedActivity);
        assertTrue(TwiceRealNameVerifyDialog.getInstance().isShowing());
        TwiceRealNameVerifyDialog.getInstance().dismiss();   // both closed, so a later test opens its own
        page.finish();
        // Waits until the page is destroyed, so that no activity is left running once the test
        // ends.
        SignIn.runUntil(page::isDestroyed);
    }
}
