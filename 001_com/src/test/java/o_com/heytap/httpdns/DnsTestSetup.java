package o_com.heytap.httpdns;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import o_com.heytap.common.Logger;
import o_com.heytap.common.iinterface.IDevice;
import o_com.heytap.common.iinterface.IRequestHandler;
import o_com.heytap.common.iinterface.PackageProvider;
import o_com.heytap.httpdns.env.DeviceResource;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.nearx.taphttp.core.HeyCenter;

import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * Test helper for the http-dns tests: start() starts the dns server stand-in (a loopback
 * GameCenterServer), points the http-dns setting at it and registers the package and request
 * services the network centre asks for; DEVICE is a device on a CMCC Wi-Fi network and
 * resource(...) its device resource; stop(...) closes the server and clears the setting.
 */
public final class DnsTestSetup {
    public static final IDevice DEVICE = new IDevice() {
        @Override
        public String getCarrier() {
            return "CMCC";
        }

        @Override
        public String getNetworkType() {
            return "WIFI";
        }
    };

    private DnsTestSetup() {
    }

    public static GameCenterServer start() throws IOException {
        GameCenterServer server = GameCenterServer.start(0, null);
        System.setProperty(EnvironmentVariant.PROP_HOST, server.getBaseUrl());
        HeyCenter.addService(PackageProvider.class, new PackageProvider() {
            @Override
            public String getPackageName() {
                return "com.example.game";
            }
        });
        HeyCenter.addService(IRequestHandler.class, new IRequestHandler() { });
        return server;
    }

    public static DeviceResource resource(String prefs, ExecutorService io) {
        Context context = RuntimeEnvironment.getApplication();
        return new DeviceResource(context, new Logger(), context.getSharedPreferences(prefs, Context.MODE_PRIVATE),
                DEVICE, io);
    }

    public static void stop(GameCenterServer server) {
        if (server != null) {
            server.close();
        }
        System.clearProperty(EnvironmentVariant.PROP_HOST);
    }
}
