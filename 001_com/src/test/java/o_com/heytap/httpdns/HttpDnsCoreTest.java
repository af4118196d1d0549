/*
 * Drives HttpDnsCore end to end against a local HTTP server whose white list and lookup answers
 * are registered before each test, with a HeyCenter that has the test device registered. setUp
 * must call DnsTestSetup.start first, because it sets the server setting and the services the core
 * reads; tearDown stops the server and clears that setting. Each test gives its core its own
 * database and preferences name, so a stored white list from one test does not reach the other.
 * The assertions count the requests the server received to tell network fetches from cached
 * answers.
 */
package o_com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o_com.heytap.common.Logger;
import o_com.heytap.common.iinterface.IDevice;
import o_com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.httpdns.env.HttpDnsConfig;
import o_com.heytap.httpdns.serverHost.UrlBuilder;
import o_com.heytap.httpdns.whilteList.WhiteCacheLoader;
import o_com.heytap.nearx.taphttp.core.HeyCenter;
import okhttp3.httpdns.IpInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * The http-dns service as a network centre runs it: HttpDnsCore puts the white list and the
 * combined unit/address lookup into the centre's dns chain; the white list and the addresses come
 * from the dns server (the loopback stand-in named by the setting).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsCoreTest {
    private GameCenterServer server;
    private HeyCenter heyCenter;

    @Before
    public void setUp() throws Exception {
        server = DnsTestSetup.start();
        // JSON white list answer with code 200 and a single host, so only a.example is meant to be
        // resolved through the server.
        server.put(UrlBuilder.Path.whiteList, "application/json",
                "{\"code\":200,\"data\":[{\"host\":\"a.example\"}]}".getBytes(StandardCharsets.UTF_8));
        // Lookup answer: a set line, then one comma-separated line per address; only the two
        // addresses are asserted, each coming back with the port passed to lookup.
        server.put(UrlBuilder.Paths.lookupPath, "text/plain",
                "set-a\n192.0.2.10,600,10,0,0\n192.0.2.11,600,5,0,0".getBytes(StandardCharsets.UTF_8));

        Context context = RuntimeEnvironment.getApplication();
        heyCenter = new HeyCenter(context, new Logger());
        heyCenter.regComponent(IDevice.class, DnsTestSetup.DEVICE);
    }

    @After
    public void tearDown() {
        DnsTestSetup.stop(server);
    }

    private HttpDnsCore newCore(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // Http dns is enabled and all-network dns disabled; the dao and the preferences take the
        // given name, which keeps the two tests apart.
        return new HttpDnsCore(heyCenter, new EnvironmentVariant("test", "CN"),
                new HttpDnsConfig("app").setEnableHttpDns(true), new AllnetDnsConfig(false),
                HttpDnsDao.Companion.getDataBase(context, null, name, ""),
                context.getSharedPreferences(name, Context.MODE_PRIVATE), null, null);
    }

    @Test
    public void whiteListedHostIsResolvedByDnsServerOthersLocally() {
        HttpDnsCore core = newCore("core_lookup");
        // Only this test calls init(); the lookup below relies on it to bring in the white list so
        // that a.example goes to the server.
        core.init();

        // The local fallback returns no addresses, so every result here comes from the server's
        // lookup answer.
        List<IpInfo> ips = heyCenter.lookup("a.example", 443, Collections::emptyList);
        List<String> got = new ArrayList<>();
        for (IpInfo info : ips) {
            got.add(info.getIp() + ":" + info.getPort());
        }
        // Sorting makes the comparison independent of the order in which the two addresses come
        // back.
        Collections.sort(got);
        assertEquals(List.of("192.0.2.10:443", "192.0.2.11:443"), got);
        // Exactly one lookup request, carrying the host as dn=a.example in its query string.
        assertEquals(1, server.getReceived(UrlBuilder.Paths.lookupPath).size());
        assertTrue(server.getReceived(UrlBuilder.Paths.lookupPath).get(0).query.contains("dn=a.example"));

        IpInfo local = new IpInfo("b.example", 0, 0L, "CMCC", "198.51.100.1");
        // b.example is not on the white list, so the result is exactly what the local fallback
        // supplies, and the server sees no second lookup request.
        List<IpInfo> other = heyCenter.lookup("b.example", 443, () -> List.of(local));
        assertEquals(List.of(local), other);
        assertEquals(1, server.getReceived(UrlBuilder.Paths.lookupPath).size());
    }

    @Test
    public void whiteListIsFetchedOnlyWhenExpiredUnlessForced() {
        // No init() here: the loader and the refresh check are called directly against the core's
        // white list logic.
        HttpDnsCore core = newCore("core_refresh");

        // With nothing stored, the loader fetches from the network and reports true; one white
        // list request follows.
        assertTrue(new WhiteCacheLoader(core.getWhiteDnsLogic()).invoke().loadFromNet());
        assertEquals(1, server.getReceived(UrlBuilder.Path.whiteList).size());

        // Just after a fetch the list is not expired, so an unforced refresh returns false and the
        // loader serves the stored list without a request.
        assertFalse(new RefreshWhiteListCheck(core, false).invoke());
        assertFalse(new WhiteCacheLoader(core.getWhiteDnsLogic()).invoke().loadFromNet());
        assertEquals(1, server.getReceived(UrlBuilder.Path.whiteList).size());

        // Forcing the refresh ignores the expiry and sends a second request.
        assertTrue(new RefreshWhiteListCheck(core, true).invoke());
        assertEquals(2, server.getReceived(UrlBuilder.Path.whiteList).size());
    }
}
