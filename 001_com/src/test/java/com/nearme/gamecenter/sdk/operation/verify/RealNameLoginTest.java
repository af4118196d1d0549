/*
 * Drives a full login for an unverified player against the local GameCenterServer. The test serves
 * protostuff answers for the resource, switch, popup and real-name endpoints, then inits the game
 * and waits for the switches to load. Next it signs in and expects the real-name dialog instead of
 * a reply. It fills and submits the dialog, idles the main looper until the game's messenger gets
 * one reply, and then checks that reply's code and the account's age. The order matters: the
 * answers must be in place before init and sign-in, and the switches must be loaded before
 * sign-in, or the page would not be opened.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.manager.PreLoadDataManager;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClearHideEditTextLayout;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameVerifyDialog;
import com.oppo.game.sdk.domain.dto.SdkResourceDto;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A player not yet verified (age -1) logs in from the start (7001, 7003) with the real-name switch
 * open: the real-name page opens; a submit the server answers with status 1 and no award closes it,
 * the age taken from the id number reaches the account and the game gets its login result.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameLoginTest {

    /**
     * Serializes dto with the runtime schema of its own class and serves the bytes at path as
     * protostuff. The cast is unchecked because getClass yields Class<? extends T>. Each call uses
     * a fresh LinkedBuffer.
     */
    @SuppressWarnings("unchecked")
    private static <T> void put(GameCenterServer server, String path, T dto) {
        server.put(path, "application/x-protostuff", ProtostuffIOUtil.toByteArray(dto,
                RuntimeSchema.getSchema((Class<T>) dto.getClass()), LinkedBuffer.allocate()));
    }

    @Test
    public void verifiedSubmitEndsTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameCenterServer server = GameCenterServer.shared();
        SdkResourceDto resource = new SdkResourceDto();
        resource.setCode("200");
        resource.setIsValid(1);
        put(server, "/sdk/sdk-resource", resource);
        SdkSwitchDto switches = new SdkSwitchDto();
        // The real-name switch is opened here; the header comment ties the page to this switch.
        switches.setRealNameSwitch(SwitchItem.openSwitch());
        put(server, "/sdk/sdk-switch", switches);
        RealNamePopup popup = new RealNamePopup();
        popup.setContent("Please verify");
        // isForce 1 makes the auto popup forced, the same setting the other real-name tests use.
        popup.setIsForce(1);
        RealNamePopupDto popups = new RealNamePopupDto();
        popups.setCode("200");
        popups.setAutoPopup(popup);
        put(server, "/sdk/real-name-popup", popups);
        RealNameAuthenticationResp verified = new RealNameAuthenticationResp();
        verified.setCode("200");
        verified.setStatus(1);
        // The secret carries the text "1" encrypted with ConvertUtil.DEFAULT_KEY. Status 1
        // together with that secret is the answer the header comment calls verified with no award.
        verified.setSecret(ConvertUtil.encrypt(ConvertUtil.DEFAULT_KEY, "1"));
        put(server, "/sdk/national-real-name-auth", verified);

        assertTrue(HostExample.initGame("rn-key", "rn-secret", "com.example.game"));
        // the game's switches, as the preload after init loads them
        PreLoadDataManager.getInstance().loadSwitcherInfo(app, app);
        // Waits at most 250 rounds of idling plus a 20 ms sleep, about 5 s, until SwitchDtoStore
        // holds the switches. The loop ends without failing on timeout, so a missing switch shows
        // up only in the later assertions.
        for (int i = 0; i < 250 && PreLoadDataManager.SwitchDtoStore.getSwitchDto() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<ApiResult> replies = new ArrayList<>();
        // Replies are handled on the main looper, so they arrive only while the test idles that
        // looper. Each one is the serializable "result" taken from the Bundle in msg.obj.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        UserDto user = new UserDto();
        user.setUserId("3030");
        user.setUserName("unverified");
        // Age -1 marks the player as not yet verified.
        user.setAge(-1);
        // The lambda becomes true once a reply arrives or the real-name page is on top; the next
        // assertions expect the page and no reply.
        SignIn.send(user, 7003, replyTo,
                () -> !replies.isEmpty() || BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity);
        assertTrue(replies.isEmpty());
        RealNameVerifyDialog dialog = RealNameVerifyDialog.getInstance();
        assertTrue(dialog.isShowing());

        ((ClearHideEditTextLayout) dialog.findViewById(R.id.gcsdk_real_name_verify_dialog_name_et)).getEditText().setText("Li Lei");
        ((ClearHideEditTextLayout) dialog.findViewById(R.id.gcsdk_real_name_verify_dialog_idcard_et)).getEditText()
                .setText("110101199001011234");
        // The dialog's right-hand button is the submit.
        dialog.findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn).performClick();
        // Same bound as the switch wait, about 5 s. The server's answer and the reply both come
        // through main-looper work, so idling is what lets them arrive.
        for (int i = 0; i < 250 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one reply is expected, so the login answers the game once after the page closes.
        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        // The age comes from the submitted id number: the expected value is the current year minus
        // 1990, so the check stays right in any year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, DefaultAccountManager.getInstance().getAge());
    }
}
