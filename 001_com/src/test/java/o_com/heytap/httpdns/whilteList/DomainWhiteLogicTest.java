package o_com.heytap.httpdns.whilteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import o_com.heytap.httpdns.DnsTestSetup;
import o_com.heytap.httpdns.HttpDnsDao;
import o_com.heytap.httpdns.env.DeviceResource;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.httpdns.env.HttpDnsConfig;
import o_com.heytap.httpdns.serverHost.DnsServerClient;
import o_com.heytap.httpdns.serverHost.ServerHostProvider;
import o_com.heytap.httpdns.serverHost.UrlBuilder;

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
        DnsTestSetup.stop(server);
    }

    @Test
    public void whiteListIsPulledStoredAndLookedUp() throws Exception {
        server = DnsTestSetup.start();
        server.put(UrlBuilder.Path.whiteList, "text/plain",
                "a.example,,b.example".getBytes(StandardCharsets.UTF_8));
        EnvironmentVariant env = new EnvironmentVariant("test", "CN");
        DeviceResource resource = DnsTestSetup.resource("white_test", Executors.newSingleThreadExecutor());
        Context context = RuntimeEnvironment.getApplication();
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
