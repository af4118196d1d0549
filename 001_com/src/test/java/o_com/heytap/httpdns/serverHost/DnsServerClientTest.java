/*
 * Runs DnsServerClient.call with a host provider whose only server host is a closed local port, so
 * the request has to fall back to the provider's domain, which reaches the local server. The
 * request object carries the path, a parse function that turns the comma text into white list
 * entities, and a check that accepts only a non-empty list. tearDown stops the server and clears
 * the setting even when the test fails.
 */
package o_com.heytap.httpdns.serverHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Pair;
import o_com.heytap.httpdns.DnsTestSetup;
import o_com.heytap.httpdns.env.DeviceResource;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.httpdns.whilteList.DomainWhiteEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameCenterServer;

/**
 * The dns server client: a server host that does not answer is passed over, then the domain (the
 * loopback stand-in named by the setting) answers the white list, which is parsed and checked.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsServerClientTest {
    private GameCenterServer server;

    @After
    public void tearDown() {
        DnsTestSetup.stop(server);
    }

    @Test
    public void whiteListComesFromTheDomainAfterADeadHost() throws Exception {
        server = DnsTestSetup.start();
        // Plain text answer with an empty field between the two hosts, which the parser below
        // skips.
        server.put("/whiteList", "text/plain", "a.example,,b.example".getBytes(StandardCharsets.UTF_8));
        final EnvironmentVariant env = new EnvironmentVariant("test", "CN");
        DeviceResource resource = DnsTestSetup.resource("httpdns_test", Executors.newSingleThreadExecutor());

        // Port 1 on loopback: nothing is expected to listen there, so the connection fails; the
        // expiry a minute ahead keeps the host current.
        final ServerHostInfo dead = new ServerHostInfo("dns", "CMCC", "127.0.0.1", 1, "http",
                System.currentTimeMillis() + 60_000L);
        DnsServerHostGet hosts = new DnsServerHostGet() {
            @Override
            public List<ServerHostInfo> getServerHosts() {
                return Collections.singletonList(dead);
            }

            @Override
            public String getDomain() {
                // The domain is built from the environment; with the setting made by start(), it
                // leads to the local server, as the request count below shows.
                return UrlBuilder.host(env);
            }

            @Override
            public List<String> getBackupIps() {
                return Collections.emptyList();
            }

            @Override
            public Pair<String, String> getIpPair(ServerHostInfo info) {
                return new Pair<>(info.getScheme() + "://" + info.getHost() + ":" + info.getPort(), null);
            }
        };
        DnsServerClient client = new DnsServerClient(env, null, null, hosts, resource);

        DnsServerRequest<List<DomainWhiteEntity>> request = new DnsServerRequest<>("/whiteList", false,
                Collections.<String, String>emptyMap(), new java.util.LinkedHashMap<String, String>(), false);
        // A failed response gives an empty list, which the check below rejects.
        request.parse(response -> {
            List<DomainWhiteEntity> list = new ArrayList<>();
            if (response.isSuccess()) {
                // Splitting a.example,,b.example on commas gives three pieces; the blank one is
                // dropped, leaving two entities in order.
                for (String host : response.data().split(",")) {
                    if (!host.trim().isEmpty()) list.add(new DomainWhiteEntity(host));
                }
            }
            return list;
        });
        request.check(list -> list != null && !list.isEmpty());

        // The dead host fails first, then the domain answers; its parsed list passes the check and
        // is returned.
        List<DomainWhiteEntity> result = client.call(request);

        assertNotNull(result);
        assertEquals(2, result.size());
        assertEquals("b.example", result.get(1).getHost());
        List<GameCenterServer.Received> received = server.getReceived();
        // Only one request reached the server, the one sent through the domain; the attempt on the
        // dead host never got there.
        assertEquals(1, received.size());
        assertEquals("/whiteList", received.get(0).path);
        assertTrue(result.get(0).getHost().equals("a.example"));
    }
}
