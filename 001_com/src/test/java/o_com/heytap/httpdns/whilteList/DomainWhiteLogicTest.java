/*
 * Exercises DomainWhiteLogic against a local server that answers the white list path with JSON: a
 * success answer in one test and an app id refusal in the other. The helper logic(dao) builds the
 * logic with a DnsServerClient whose hosts come from ServerHostProvider for the same environment,
 * so requests reach the server set up by DnsTestSetup.start. Each test uses its own database name,
 * so stored rows from one test cannot satisfy the other.
 */
package o_com.heytap.httpdns.whilteList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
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
 * request. A server refusing the app's id leaves one row, the package with flag -1.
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
        server.put(UrlBuilder.Path.whiteList, "application/json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"host\":\"a.example\"},{\"host\":\"b.example\"}]}"
                        .getBytes(StandardCharsets.UTF_8));
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(RuntimeEnvironment.getApplication(), null, "white", "");
        DomainWhiteLogic logic = logic(dao);

        // An empty store counts as expired, which is what makes init() fetch.
        assertTrue(logic.isWhiteDomainDataExpire());
        logic.init();

        // Both hosts from the data array are stored, and the list is now fresh.
        assertEquals(2, dao.getWhiteDomainList().size());
        assertFalse(logic.isWhiteDomainDataExpire());
        // inDnList answers from the stored list: b.example is in it and c.example is not, and no
        // request beyond the first is sent.
        assertTrue(logic.inDnList("b.example"));
        assertFalse(logic.inDnList("c.example"));
        assertEquals(1, server.getReceived().size());
        assertEquals(UrlBuilder.Path.whiteList, server.getReceived().get(0).path);
    }

    @Test
    public void refusedAppIdKeepsOneFlaggedRow() throws Exception {
        server = DnsTestSetup.start();
        // Code 401 with a message and no data array.
        server.put(UrlBuilder.Path.whiteList, "application/json",
                "{\"code\":401,\"msg\":\"invalid app id\"}".getBytes(StandardCharsets.UTF_8));
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(RuntimeEnvironment.getApplication(), null, "refused", "");

        // refreshWhiteList returns true for the refusal answer; the stored rows below show what it
        // wrote.
        assertTrue(logic(dao).refreshWhiteList());

        List<DomainWhiteEntity> rows = dao.getWhiteDomainList();
        assertEquals(1, rows.size());
        // Instead of hosts, the single row holds the app's package name with flag -1.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), rows.get(0).getHost());
        assertEquals(-1, rows.get(0).getFlag());
    }

    private static DomainWhiteLogic logic(HttpDnsDao dao) {
        EnvironmentVariant env = new EnvironmentVariant("test", "CN");
        DeviceResource resource = DnsTestSetup.resource("white_test", Executors.newSingleThreadExecutor());
        // The client's host provider is built from the same environment as the logic.
        DnsServerClient client = new DnsServerClient(env, null, null, ServerHostProvider.create(env, null), resource);
        return new DomainWhiteLogic(env, new HttpDnsConfig("app"), resource, dao, client, null);
    }
}
