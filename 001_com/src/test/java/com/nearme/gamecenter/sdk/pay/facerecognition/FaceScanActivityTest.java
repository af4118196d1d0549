/*
 * Checks the face scan flow started through FaceScanInterface.doFace: the call starts
 * FaceScanActivity, and the game's ResultCallback hears how it ended. Backing out reports failure
 * 1010 once, and a missing token reports failure as soon as the screen is created. The last test
 * runs the route from a host request with code 41003: it serves a protostuff FaceScanTicketResp at
 * the ticket path, decodes the body the server received to check the ticket, and checks that the
 * face page opens. Each test first runs the service init step so ServiceLocator can resolve the
 * interface.
 */
package com.nearme.gamecenter.sdk.pay.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.biz.FaceScanBean;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.FaceScanInterface;
import com.nearme.gamecenter.sdk.pay.PayRun;
import com.nearme.gamecenter.sdk.pay.R;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketReq;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class FaceScanActivityTest {

    @Before
    public void startService() {
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theGameAsksForAFaceScanAndHearsOnceWhenThePlayerLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        // Feature.SupportNonPublicField lets fastjson write the ticket field even when it is not
        // public.
        FaceScanBean bean = JSON.parseObject("{\"ticket\":\"t-1\"}", FaceScanBean.class, Feature.SupportNonPublicField);
        final List<String> heard = new ArrayList<>();
        ServiceLocator.getService(FaceScanInterface.class).doFace(app, "token-1", "com.game", bean, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                heard.add("success " + code);
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("failed " + code + " " + msg);
            }
        });

        // doFace starts the screen on the application, so the started intent is taken from the
        // shadow application and then built into a real activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FaceScanActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, so the back press acts on a resumed screen.
        FaceScanActivity screen = Robolectric.buildActivity(FaceScanActivity.class, started).setup().get();
        screen.onBackPressed();

        // Exactly one callback: leaving reports failure 1010 with a message starting "User
        // cancel", and the assertion message shows what was heard.
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("failed 1010 User cancel"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFaceScanWithoutATokenTellsTheGameItFailed() {
        Application app = RuntimeEnvironment.getApplication();
        FaceScanBean bean = JSON.parseObject("{\"ticket\":\"t-2\"}", FaceScanBean.class, Feature.SupportNonPublicField);
        final List<String> heard = new ArrayList<>();
        ServiceLocator.getService(FaceScanInterface.class).doFace(app, null, "com.game", bean, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                heard.add("failed " + code);
            }
        });

        Intent started = shadowOf(app).getNextStartedActivity();
        // With a null token, create() alone is enough: the screen reports failure 1010 and
        // finishes during creation.
        FaceScanActivity screen = Robolectric.buildActivity(FaceScanActivity.class, started).create().get();

        assertEquals(Arrays.asList("failed 1010"), heard);
        assertTrue(screen.isFinishing());
    }

    /**
     * The game's face scan (41003) from the start, with a user center that can scan: the ticket goes
     * to the server in the request's body, and the server's "scan" answer opens the face page with
     * its start button's word.
     */
    @Test
    public void theTicketGoesInTheBodyAndItsAnswerOpensTheFacePage() throws Exception {
        PayRun.signedIn("41003");
        Application app = RuntimeEnvironment.getApplication();
        // Installs a user center package at version 8240000 so the flow finds a user center that
        // can scan.
        PackageInfo userCenter = new PackageInfo();
        userCenter.packageName = "com.heytap.usercenter";
        userCenter.versionCode = 8240000;
        shadowOf(app.getPackageManager()).installPackage(userCenter);
        FaceScanTicketResp answer = new FaceScanTicketResp();
        answer.setCode("200");
        answer.setStatus(1);
        PayRun.serve("/sdk/face-scan-ticket", answer);
        // Drops earlier started activities so the next one taken is the one this request starts.
        shadowOf(app).clearNextStartedActivities();

        // no reply while the face page is open
        HostExample.send(41003, MapCodec.encode(JSON.parseObject("{\"ticket\":\"t-41003\"}", FaceScanBean.class,
                Feature.SupportNonPublicField)), 3_000);

        // The first request received at the ticket path is decoded with the FaceScanTicketReq
        // runtime schema to read the ticket the flow sent.
        GameCenterServer.Received sent = GameCenterServer.shared().getReceived("/sdk/face-scan-ticket").get(0);
        FaceScanTicketReq body = new FaceScanTicketReq();
        ProtostuffIOUtil.mergeFrom(sent.body, body, RuntimeSchema.getSchema(FaceScanTicketReq.class));
        assertEquals("t-41003", body.getTicket());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceScanActivity.class.getName(), started.getComponent().getClassName());
        FaceScanActivity screen = Robolectric.buildActivity(FaceScanActivity.class, started).setup().get();
        // The opened face page shows its start button's text.
        assertEquals("Start face verification", ((TextView) screen.findViewById(R.id.tv_toFaceRecognition)).getText().toString());
    }
}
