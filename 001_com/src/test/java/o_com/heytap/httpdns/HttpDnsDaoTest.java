/*
 * Checks the replacement rules of HttpDnsDao's three stores in one database named test: the white
 * list, the server hosts per preset host, and the addresses per host, dns type and carrier. Each
 * store is written twice, and the second write must replace the first rather than add to it. The
 * assertions check this by size and by content.
 */
package o_com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import o_com.heytap.common.bean.DnsType;
import o_com.heytap.httpdns.dnsList.AddressInfo;
import o_com.heytap.httpdns.serverHost.ServerHostInfo;
import o_com.heytap.httpdns.whilteList.DomainWhiteEntity;
import okhttp3.httpdns.IpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The http-dns store: the white list is replaced as a whole, server hosts are replaced per
 * preset host with the carrier set, and an address update replaces the host's addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsDaoTest {

    @Test
    public void whiteListServerHostsAndAddressesAreReplaced() {
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(RuntimeEnvironment.getApplication(), null, "test", "");

        dao.addWhiteList(Arrays.asList(new DomainWhiteEntity("a.example"), new DomainWhiteEntity("b.example")));
        // The second addWhiteList drops a.example and b.example, leaving only c.example.
        dao.addWhiteList(Collections.singletonList(new DomainWhiteEntity("c.example")));
        List<DomainWhiteEntity> white = dao.getWhiteDomainList();
        assertEquals(1, white.size());
        assertEquals("c.example", white.get(0).getHost());

        // Expiry ten minutes ahead (600000 ms), so the stored entries are still unexpired when
        // queried back.
        long later = System.currentTimeMillis() + 600_000L;
        ServerHostInfo s1 = new ServerHostInfo("dns.example", "", "s1.example", 80, "http", later);
        ServerHostInfo s2 = new ServerHostInfo("dns.example", "", "s2.example", 443, "https", later);
        // The carrier is given padded and in lower case. The stored carrier is expected in trimmed
        // upper-case form, so the later call with plain cmcc counts as the same carrier and
        // replaces both entries.
        dao.updateServerHostList("dns.example", " cmcc ", Arrays.asList(s1, s2));
        dao.updateServerHostList("dns.example", "cmcc", Collections.singletonList(s2));
        List<ServerHostInfo> hosts = dao.queryServerListByHost("dns.example");
        assertNotNull(hosts);
        assertEquals(1, hosts.size());
        assertEquals("s2.example", hosts.get(0).getHost());
        assertEquals("CMCC", hosts.get(0).getCarrier());

        // The numeric value of the HTTP dns type serves both as the AddressInfo dns type and as
        // each IpInfo's type.
        int http = DnsType.TYPE_HTTP.value();
        AddressInfo info = new AddressInfo("api.example", http, "CMCC", 0, 1L);
        info.getIpList().add(new IpInfo("api.example", http, 60L, "CMCC", "192.0.2.1", 0, 1, "", 0, 0L, 0L));
        info.getIpList().add(new IpInfo("api.example", http, 60L, "CMCC", "192.0.2.2", 0, 1, "", 0, 0L, 0L));
        dao.updateAddressInfos(info);
        // Update for the same host, type and carrier, with timestamp 2 and a single address.
        AddressInfo update = new AddressInfo("api.example", http, "CMCC", 0, 2L);
        update.getIpList().add(new IpInfo("api.example", http, 60L, "CMCC", "192.0.2.3", 0, 1, "", 0, 0L, 0L));
        dao.updateAddressInfos(update);

        AddressInfo stored = dao.queryAddressInfoList("api.example", DnsType.TYPE_HTTP, "CMCC");
        assertNotNull(stored);
        assertEquals(2L, stored.getTimestamp());
        assertEquals(1, stored.getIpList().size());
        assertEquals("192.0.2.3", stored.getIpList().get(0).getIp());
        // The per-type map is keyed by host followed directly by carrier, with no separator
        // between them.
        assertTrue(dao.queryIpInfoByType(DnsType.TYPE_HTTP).containsKey("api.exampleCMCC"));
    }
}
