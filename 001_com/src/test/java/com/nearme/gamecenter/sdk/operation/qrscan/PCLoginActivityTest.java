/*
 * Runs the PC login from a scanned code through to its answer. The plug-in service is started, the
 * PC login API is stubbed to return code 200, and a pending scan request with seq 9 is registered
 * to collect its answers. The scan screen is fed a login URL whose pkgName matches the package set
 * on ScreenUtil, and it starts PCLoginActivity. Tapping that page's confirm dialog posts the login
 * and answers the request. The test then checks the answer code, that the page closes, and what
 * the posted body contains.
 */
package com.nearme.gamecenter.sdk.operation.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel;
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.cdo.common.domain.dto.ResultDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A PC login code for this game, read by the scan screen (opened as QrScannerJumpProcessor opens
 * it, with the account and game info): the login page (route /gcsdk_qrcode_scan_activity_jump_login)
 * asks to confirm, sends the login to the server and answers the pending scan request as done.
 */
@RunWith(RobolectricTestRunner.class)
public class PCLoginActivityTest {

    @Test
    public void confirmedLoginIsSentAndAnswered() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The context task runs before the service task, the same order that QRScannerActivityTest
        // uses for the plug-in's start steps.
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // This package matches pkgName in the scanned URL and in the game info;
        // QRScannerActivityTest shows that a code for a different package is refused.
        ScreenUtil.setPackageName("com.example.game");
        // The camera permission is granted before the scan screen is built.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ResultDto ok = new ResultDto();
        ok.setCode("200");
        String path = new URL(ApiUrls.PC_LOGIN_URL).getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(ok, RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));
        ApiRequest request = new ApiRequest();
        request.seq = 9L;
        final List<ApiResult> answers = new ArrayList<>();
        // Each answer to the pending request is appended to this list, so its size shows how many
        // times the request was answered.
        QRScannerCallbackMgr.INSTANCE.registerCallback(new QRScannerCallbackMgr.CallbackData(request, answers::add));
        Intent scan = new Intent(app, QRScannerActivity.class)
                .putExtra("PARAM_ACCOUNT_INFO", new AccountInfoModel("acc-7", 30, "token-7"))
                .putExtra("PARAM_GAME_INFO", new GameInfoModel("key-1", "com.example.game", "900", "1"));
        // The scan result is delivered by calling onScanQRCodeSuccess directly on the fragment;
        // the callbackUrl is percent-encoded inside the query.
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, scan).setup().get();
        ((BGAScannerFragment) scanner.getFragmentManager().findFragmentById(R.id.fl_qrcode_container))
                .onScanQRCodeSuccess("https://pc.example/scan?type=login&pkgName=com.example.game&loginId=42&callbackUrl=https%3A%2F%2Fpc.example%2Fdone");
        shadowOf(Looper.getMainLooper()).idle();
        // The scan screen's outcome is a started PCLoginActivity intent, which is then built into
        // a real activity with the same extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PCLoginActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PCLoginActivity.class, started).setup().get();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        HostExample.button(confirm.getWindow().getDecorView(),
                app.getString(com.nearme.gamecenter.sdk.account.R.string.gcsdk_global_confirm)).performClick();
        // Up to 250 passes of 20 ms each, about 5 seconds, until the network answer reaches the
        // callback.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, answers.size());
        assertEquals(1001, answers.get(0).resultCode);
        assertTrue(page.isFinishing());
        // The body of the first received request is read as UTF-8 text. It must hold loginId 42
        // from the URL and token-7 from the AccountInfoModel extra.
        String sent = new String(server.getReceived(path).get(0).body, StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"loginId\":\"42\"") && sent.contains("\"token\":\"token-7\""));
    }

}
