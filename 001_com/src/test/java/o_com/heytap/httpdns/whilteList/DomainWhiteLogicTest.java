package o_com.heytap.httpdns.whilteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import o_com.heytap.common.Logger;
import o_com.heytap.common.iinterface.IDevice;
import o_com.heytap.common.iinterface.IRequestHandler;
import o_com.heytap.common.iinterface.PackageProvider;
import o_com.heytap.httpdns.HttpDnsDao;
import o_com.heytap.httpdns.env.DeviceResource;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.httpdns.env.HttpDnsConfig;
import o_com.heytap.httpdns.serverHost.DnsServerClient;
import o_com.heytap.httpdns.serverHost.ServerHostProvider;
import o_com.heytap.httpdns.serverHost.UrlBuilder;
import o_com.heytap.nearx.taphttp.core.HeyCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * White list: with no stored list, init() pulls it from the dns server (the loopback stand-in
 * named by the setting); the hosts are stored, and a lookup then answers from them without another
 * request.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainWhiteLogicTest {
    private GameCenterServer server;

    @After
    public void tearDown() {
        if (server != null) server.close();
        System.clearProperty(EnvironmentVariant.PROP_HOST);
    }

    @Test
    public void whiteListIsPulledStoredAndLookedUp() throws Exception {
        server = GameCenterServer.start(0, null);
        server.put(UrlBuilder.Path.whiteList, "text/plain",
                "a.example,,b.example".getBytes(StandardCharsets.UTF_8));
        System.setProperty(EnvironmentVariant.PROP_HOST, server.getBaseUrl());
        EnvironmentVariant env = new EnvironmentVariant("test", "CN");

        Context context = RuntimeEnvironment.getApplication();
        HeyCenter.addService(PackageProvider.class, new PackageProvider() {
            @Override
            public String getPackageName() {
                return "com.example.game";
            }
        });
        HeyCenter.addService(IRequestHandler.class, new IRequestHandler() { });
        IDevice device = new IDevice() {
            @Override
            public String getCarrier() {
                return "CMCC";
            }

            @Override
            public String getNetworkType() {
                return "WIFI";
            }
        };
        DeviceResource resource = new DeviceResource(context, new Logger(),
                context.getSharedPreferences("white_test", Context.MODE_PRIVATE), device,
                Executors.newSingleThreadExecutor());
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(context, null, "white", "");
        DnsServerClient client = new DnsServerClient(env, null, null,
                ServerHostProvider.create(env, null), resource);
        DomainWhiteLogic logic = new DomainWhiteLogic(env, new HttpDnsConfig("app"), resource, dao,
                client, null);

        assertTrue(logic.isWhiteDomainDataExpire());
        logic.init();

        assertEquals(2, dao.getWhiteDomainList().size());
        assertFalse(logic.isWhiteDomainDataExpire());
        assertTrue(logic.inDnList("b.example"));
        assertFalse(logic.inDnList("c.example"));
        assertEquals(1, server.getReceived().size());
        assertEquals(UrlBuilder.Path.whiteList, server.getReceived().get(0).path);
    }
}
