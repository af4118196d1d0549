/*
 * Starts the plug-in service and registers a pending scan request with seq 7 that collects its
 * answers in a list. It then builds the scan screen and feeds its scanner fragment a login URL for
 * com.other.game. The assertions follow straight after onScanQRCodeSuccess with no looper idling,
 * so the refusal and the finish happen inside that call.
 */
package com.nearme.gamecenter.sdk.operation.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr;
import com.nearme.gamecenter.sdk.operation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan screen, opened for a pending scan request, reads a PC login code made for another
 * game: the request is answered as failed with the package-check message and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScannerActivityTest {

    /** The plug-in service's start steps: its context, then the service and route bindings. */
    private static void startPlugin(android.content.Context app) {
        // The context task runs first, then the service task, for the same start sequence used in
        // PCLoginActivityTest.
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
    }

    @Test
    public void loginCodeOfAnotherGameIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        startPlugin(app);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ApiRequest request = new ApiRequest();
        request.seq = 7L;
        final List<ApiResult> answers = new ArrayList<>();
        QRScannerCallbackMgr.INSTANCE.registerCallback(new QRScannerCallbackMgr.CallbackData(request, answers::add));

        // Built with no account or game extras, unlike PCLoginActivityTest; the refusal is
        // asserted on the package check alone.
        QRScannerActivity activity = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        BGAScannerFragment scanner = (BGAScannerFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fl_qrcode_container);
        // The scanner fragment is looked up by its container id, and every later step depends on
        // setup having added it.
        assertNotNull(scanner);
        scanner.onScanQRCodeSuccess("https://pc.example/scan?type=login&pkgName=com.other.game&loginId=42");

        assertTrue(activity.isFinishing());
        assertEquals(1, answers.size());
        // Exactly one answer is expected, with code 1010 and the framework's package-check message
        // as its text.
        assertEquals(1010, answers.get(0).resultCode);
        assertEquals(app.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_package_check_exception),
                answers.get(0).resultMsg);
    }
}
