/*
 * Keeps two static, in-memory per-domain records that last for the process: the most recent IP
 * that succeeded, which is reported back as UseHistory entries, and a list of distinct IPs. Both
 * maps are ConcurrentHashMaps, so threads can read and write them concurrently, and nothing here
 * is written to disk.
 */
package com.syterex.network.httpdns;

import android.text.TextUtils;

import com.oppo.cdo.gslb.domain.dto.v2.UseHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsHistory {

    private static Map<String, String> domainIpMap = new ConcurrentHashMap<String, String>();

    private static Map<String, List<String>> domainIpsMap = new ConcurrentHashMap<>();

    /**
     * Calls with an empty domain or IP are ignored, and a later success for the same domain
     * overwrites the earlier IP.
     */
    public static void recordSuccess(String domain, String ip) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        if (TextUtils.isEmpty(ip)) {
            return;
        }

        domainIpMap.put(domain, ip);
    }

    /**
     * Builds a new list from a weakly consistent pass over the map. It returns an empty list when
     * nothing was recorded and null only when building the list throws.
     */
    public static List<UseHistory> getUseHistory() {
        try {
            List<UseHistory> historyList = new ArrayList<UseHistory>();
            for (Map.Entry<String, String> entry : domainIpMap.entrySet()) {
                String domain = entry.getKey();
                String ip = entry.getValue();
                if (TextUtils.isEmpty(domain)) {
                    continue;
                }
                if (TextUtils.isEmpty(ip)) {
                    continue;
                }

                UseHistory history = new UseHistory();
                history.setDomain(domain);
                history.setLastSuccIp(ip);
                historyList.add(history);
            }

            return historyList;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Synchronized so that the contains-then-add on one domain's list cannot interleave with
     * another addIp call. Repeated IPs are skipped, so each list holds distinct IPs in first-seen
     * order.
     */
    public static synchronized void addIp(String domain, String ip) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        if (TextUtils.isEmpty(ip)) {
            return;
        }

        if (domainIpsMap.containsKey(domain)) {
            List<String> ipsList = domainIpsMap.get(domain);
            if (!ipsList.contains(ip)) {
                ipsList.add(ip);
            }
        } else {
            List<String> ipsList = new ArrayList<>();
            ipsList.add(ip);
            domainIpsMap.put(domain, ipsList);
        }
    }

    /**
     * Returns the stored list itself, or null for a domain that was never added.
     */
    public static List<String> getIps(String domain) {
        return domainIpsMap.get(domain);
    }

}
