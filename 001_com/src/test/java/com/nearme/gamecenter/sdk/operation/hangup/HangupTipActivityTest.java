package com.nearme.gamecenter.sdk.operation.hangup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.belraren.ServiceLocator;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.game.sdk.common.model.biz.HangupResAdditionInfo;
import com.nearme.game.sdk.common.model.biz.HangupResInfo;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResult;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The hang-up tip as HangupUpdateProcessor opens it (route /gcsdk_game_res_update_activity, extras
 * game_download_info and current_game_pkg): a download over 500 MB shows the tip and tells the
 * manager RESULT_SHOWING_TIPS.
 */
@RunWith(RobolectricTestRunner.class)
public class HangupTipActivityTest {

    /** The plug-in service's start steps: its context, then the service and route bindings. */
    private static void startPlugin(android.content.Context app) {
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
    }

    private static HangupResAdditionInfo info(String pkg, long size) throws Exception {
        HangupResAdditionInfo info = new HangupResAdditionInfo();
        set(HangupResAdditionInfo.class, info, "gamePackageName", pkg);
        set(HangupResAdditionInfo.class, info, "progress", 10);
        set(HangupResInfo.class, info, "resContentLength", size);
        return info;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static HangupManagerInterface manager(List<HangupResult> results) {
        Application app = RuntimeEnvironment.getApplication();
        startPlugin(app);
        // The binding ServiceInit_90936ee294fb784b5462d262cd4bee7b makes for this interface.
        ServiceRegistry.register(HangupManagerInterface.class, "default_service_key", HangupBuoyManager.class, true);
        HangupManagerInterface manager = ServiceLocator.getService(HangupManagerInterface.class);
        manager.setHangupResultHandler(new HangupResultHandler(results::add));
        return manager;
    }

    private static Intent intent(HangupResAdditionInfo info) {
        return new Intent(RuntimeEnvironment.getApplication(), HangupTipActivity.class)
                .putExtra("game_download_info", info)
                .putExtra("current_game_pkg", "com.example.game");
    }

    @Test
    public void bigDownloadShowsTheTip() throws Exception {
        List<HangupResult> results = new ArrayList<>();
        HangupManagerInterface manager = manager(results);

        HangupTipActivity activity = Robolectric.buildActivity(HangupTipActivity.class,
                intent(info("com.example.game", 600L * 1024 * 1024))).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(1, results.size());
        assertEquals("RESULT_SHOWING_TIPS", results.get(0).result);
        assertEquals("com.example.game", manager.getLatestResult().packageName);
    }
}
