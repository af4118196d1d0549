/*
 * Stores one address record for the carrier that the test device reports, then checks that
 * DnsAddressLogic reads it back from the dao by host alone. The logic gets the carrier through the
 * device resource, so the record's carrier must match the device's for the lookup to find it.
 */
package o_com.heytap.httpdns.dnsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.concurrent.Executors;

import o_com.heytap.common.bean.DnsType;
import o_com.heytap.httpdns.DnsTestSetup;
import o_com.heytap.httpdns.HttpDnsDao;
import o_com.heytap.httpdns.env.DeviceResource;
import o_com.heytap.httpdns.env.HttpDnsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Address updates: an address stored for the device's carrier is what the address logic hands out
 * for that host; a host with no stored address gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsAddressLogicTest {

    @Test
    public void storedAddressIsServedForTheCarrier() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceResource resource = DnsTestSetup.resource("address_test", Executors.newSingleThreadExecutor());
        HttpDnsDao dao = HttpDnsDao.Companion.getDataBase(context, null, "address", "");
        // Port 443 and timestamp 5 are checked below to identify this record; its address list is
        // left empty.
        dao.updateAddressInfos(new AddressInfo("api.example", DnsType.TYPE_HTTP.value(), "CMCC", 443,
                5L));

        DnsAddressLogic logic = new DnsAddressLogic(new HttpDnsConfig("app"), resource, dao);

        AddressInfo info = logic.getLocalAddressInfo("api.example");
        assertNotNull(info);
        assertEquals(443, info.getPort());
        assertEquals(5L, info.getTimestamp());
        // No record exists for this host, so null is expected rather than an empty info.
        assertNull(logic.getLocalAddressInfo("other.example"));
    }
}
