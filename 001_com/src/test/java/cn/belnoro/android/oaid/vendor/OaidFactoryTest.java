package cn.belnoro.android.oaid.vendor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.heytap.openid.IdentifyService;
import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a device made by OPPO the factory picks the OPPO provider, which binds the device's open-id
 * service and reads the OUID the device keeps; from the start, init reads it and the id request
 * hands it to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidFactoryTest {

    /** An OPPO device whose open-id service keeps the OUID 5F0C1A2B3C4D. */
    private static Application oppoDevice() {
        ShadowBuild.setManufacturer("OPPO");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x0a, 0x11, (byte) 0xff})};
        // the device's own id
        app.getSharedPreferences(IdentifyService.PREFS, Context.MODE_PRIVATE).edit().putString("OUID", "5F0C1A2B3C4D").commit();
        IdentifyService service = Robolectric.setupService(IdentifyService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"), service.onBind(new Intent()));
        return app;
    }

    /**
     * From the start: the game binds the service and sends init (7001); init reads the device ids,
     * the OAID through the factory; the id request (40009) then answers the game with it.
     */
    @Test
    public void deviceIdIsReadThroughTheFactoryFromTheStart() throws Exception {
        oppoDevice();
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "1234";
        settings.app_secret = "abcd";
        settings.pkgName = "com.example.game";
        ApiResult init = HostExample.send(7001, MapCodec.encode(settings), 20_000);
        assertEquals(1001, init.resultCode);

        ApiResult ids = HostExample.send(40009, null, 10_000);
        assertEquals("5F0C1A2B3C4D", new JSONObject(ids.resultMsg).getString("oaid"));
    }

    /**
     * The vendor's id service binds but never connects: the provider gives up without an id
     * instead of waiting for ever, and unbinds the service.
     */
    @Test
    public void primaryVendorGivesUpWhenTheServiceNeverConnects() throws Exception {
        List<ServiceConnection> bound = new ArrayList<>();
        Context device = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                bound.add(conn);
                return true;
            }

            @Override
            public void unbindService(ServiceConnection conn) {
                bound.remove(conn);
            }
        };
        FutureTask<String> read = new FutureTask<>(() -> new PrimaryVendorProvider(device).getOaid());
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertNull(read.get(20, TimeUnit.SECONDS));
        assertTrue(bound.isEmpty());
    }
}
