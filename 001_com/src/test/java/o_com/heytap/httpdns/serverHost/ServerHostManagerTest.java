/*
 * Checks that ServerHostManager serves server hosts only after an asynchronous fetch through its
 * io executor has stored them. The first getServerHostList finds nothing and leaves the fetch to
 * the executor. Shutting the executor down and waiting for it makes the fetch finish before the
 * second call, which then reads the stored hosts.
 */
package o_com.heytap.httpdns.serverHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import o_com.heytap.httpdns.DnsTestSetup;
import o_com.heytap.httpdns.HttpDnsDao;
import o_com.heytap.httpdns.env.DeviceResource;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.httpdns.env.HttpDnsConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * Server hosts: the first lookup finds none and fetches the list from the dns server (the loopback
 * stand-in named by the setting); the parsed hosts are stored and the next lookup returns them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerHostManagerTest {
    private GameCenterServer server;

    @After
    public void tearDown() {
        DnsTestSetup.stop(server);
    }

    @Test
    public void serverHostsAreFetchedStoredAndServed() throws Exception {
        server = DnsTestSetup.start();
        // Three lines of comma-separated host text; the malformed middle line is skipped, leaving
        // two hosts, and the line ending in 1 comes back as https on port 443.
        server.put(UrlBuilder.Path.serverHostList, "text/plain",
                "127.0.0.1,600,0\nbad line\n10.0.0.2,600,1\n".getBytes(StandardCharsets.UTF_8));
        EnvironmentVariant env = new EnvironmentVariant("test", "CN");
        ExecutorService io = Executors.newSingleThreadExecutor();
        DeviceResource resource = DnsTestSetup.resource("server_host_test", io);
        Context context = RuntimeEnvironment.getApplication();
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(context, null, "test", "");
        ServerHostManager manager = new ServerHostManager(env, new HttpDnsConfig("app"), resource, dao, null);

        String preset = server.getBaseUrl();
        // Null on the first call: nothing is stored yet, and the fetch runs on io rather than
        // inside this call.
        assertNull(manager.getServerHostList(preset));
        // shutdown still lets the queued fetch run; awaitTermination blocks for up to ten seconds
        // until it has finished.
        io.shutdown();
        io.awaitTermination(10, TimeUnit.SECONDS);

        List<ServerHostInfo> hosts = manager.getServerHostList(preset);
        assertNotNull(hosts);
        assertEquals(2, hosts.size());
        assertEquals("127.0.0.1", hosts.get(0).getHost());
        assertEquals("https", hosts.get(1).getScheme());
        assertEquals(443, hosts.get(1).getPort());
        // The dao holds both hosts under the preset base url, showing that the fetch stored them
        // before they were served.
        assertEquals(2, dao.queryServerListByHost(preset).size());
        // The fetch's query string carries only the environment's region, region=CN.
        assertEquals("region=CN", server.getReceived().get(0).query);
    }
}
