package com.nearme.gamecenter.sdk.pay.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.belraren.ServiceLocator;
import com.nearme.game.sdk.common.model.biz.FaceScanBean;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.FaceScanInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceScanActivityTest {

    @Before
    public void startService() {
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theGameAsksForAFaceScanAndHearsOnceWhenThePlayerLeaves() {
        Application app = RuntimeEnvironment.getApplication();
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

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FaceScanActivity.class.getName(), started.getComponent().getClassName());
        FaceScanActivity screen = Robolectric.buildActivity(FaceScanActivity.class, started).setup().get();
        screen.onBackPressed();

        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("failed 1010 User cancel"));
        assertTrue(screen.isFinishing());
    }
}
