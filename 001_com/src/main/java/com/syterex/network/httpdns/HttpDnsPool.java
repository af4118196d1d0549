/*
 * Caches HTTP DNS answers per network, keyed by the current SSID. The in-memory domainCache
 * mirrors the disk entry for that SSID, and a separate default result acts as a fallback when no
 * SSID entry exists. Every public cache operation locks on the same object, so saving, reading,
 * failure reordering and clearing never interleave. Network changes empty the memory map and queue
 * a refresh on a dedicated handler thread, which calls back into HttpDnsManager.query. Calls that
 * need an SSID do nothing when it is empty.
 */
package com.syterex.network.httpdns;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.oppo.cdo.gslb.domain.dto.v2.DnsInfo;
import com.oppo.cdo.gslb.domain.dto.v2.DnsResult;
import com.syterex.cache.CacheManager;
import com.syterex.cache.DiskCache;
import com.syterex.cache.FileCache;
import com.syterex.network.AppConfig;
import com.syterex.network.util.NetLog;
import com.syterex.network.httpdns.entity.DnsInfoLocal;
import com.syterex.network.httpdns.entity.DnsResultLocal;
import com.syterex.network.httpdns.entity.IpInfoLocal;
import com.syterex.network.monitor.NetMonitorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HttpDnsPool implements NetMonitorManager.NetworkListener {

    /**
     * Domain to DnsInfoLocal for the current network only. It is emptied on network change and on
     * each save, and reloaded lazily from disk in getDnsInfo.
     */
    Map<String, DnsInfoLocal> domainCache = new HashMap<>();

    /**
     * A single lazily opened disk cache that getCache reuses for every name once it is open.
     * clearAllCache sets it back to null so that it is reopened.
     */
    DiskCache cache = null;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * Guards domainCache and the disk entries. It is separate from the monitor used by
     * clearAllCache.
     */
    final Object lock = new Object();

    CacheManager cacheManager = null;

    public HttpDnsPool(Context context) {
        cacheManager = AppConfig.getCacheManager();
        startHandlerThread();
        NetMonitorManager.getInstance().addListener(this);
    }

    private void startHandlerThread() {
        handlerThread = new HandlerThread("HttpDnsThread");
        handlerThread.start();
        // Runs refresh queries on the HttpDnsThread looper, so queries triggered by
        // scheduleRefresh never run on the caller's thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10000) {
                    HttpDnsManager.getInstance().query(msg.arg1);
                }
            }
        };
    }

    public boolean isFresh(String net) {
        synchronized (lock) {
            DnsResultLocal dnsResult;
            long now = System.currentTimeMillis();
            DiskCache diskCache = getCache("game_union_cache_gslb");
            // Fresh means received in the past and younger than updateInterval minus one hour. For
            // example, with updateInterval at 2 hours, a result stays fresh for 1 hour. A receive
            // time in the future counts as stale.
            if (diskCache != null
                    && (dnsResult = (DnsResultLocal) diskCache.get(net)) != null
                    && dnsResult.recvTime > 0
                    && dnsResult.recvTime < now
                    && now - dnsResult.recvTime < dnsResult.updateInterval - 3600000L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Penalizes a failed IP and persists the reordered list for the current SSID, but only if the
     * domain already has a non-empty list in memory.
     */
    public void handleIpFail(IpInfoLocal ip) {
        synchronized (lock) {
            String net = NetMonitorManager.getInstance().getSsid();
            if (ip == null || TextUtils.isEmpty(ip.ip)) {
                return;
            }
            if (TextUtils.isEmpty(net)) {
                NetLog.debug("httpdns", "HttpDnsPool::handleIpFail@ERROR:UNKNOWN NET SSID!!!");
                return;
            }
            // Weight grows by 3 per failure even when the domain is not cached. Starting from 0,
            // failures give 3, 6, 9 and then 12, so the fourth failure crosses 10 and triggers the
            // move.
            ip.weight += 3;
            DnsInfoLocal dnsInfo = domainCache.get(ip.domain);
            if (dnsInfo != null && dnsInfo.ipList != null && dnsInfo.ipList.size() > 0) {
                // an IP that failed too often moves to the end of the list with its weight reset
                ArrayList<IpInfoLocal> iplist = new ArrayList<>();
                for (IpInfoLocal ipInfo : dnsInfo.ipList) {
                    // The passed object replaces the matching entry, so its new weight is stored.
                    // Matching depends on IpInfoLocal.equals.
                    if (ip.equals(ipInfo)) {
                        if (ip.weight >= 10) {
                            continue;
                        }
                        iplist.add(ip);
                        continue;
                    }
                    iplist.add(ipInfo);
                }
                if (ip.weight >= 10) {
                    ip.weight = 0;
                    iplist.add(ip);
                }
                dnsInfo.ipList = iplist;
                domainCache.put(ip.domain, dnsInfo);
                DiskCache diskCache = getCache("game_union_cache_gslb");
                if (diskCache != null) {
                    DnsResultLocal dnsResult = (DnsResultLocal) diskCache.get(net);
                    // Rewrites the disk entry only when it already holds this domain, so a failure
                    // never adds a domain to disk.
                    if (dnsResult != null && dnsResult.dnsInfoMap.containsKey(ip.domain)) {
                        dnsResult.dnsInfoMap.put(ip.domain, dnsInfo);
                        diskCache.put(net, dnsResult);
                    }
                }
            }
        }
    }

    public boolean hasValidCache() {
        synchronized (lock) {
            String net = NetMonitorManager.getInstance().getSsid();
            if (TextUtils.isEmpty(net)) {
                NetLog.debug("httpdns", "HttpDnsPool::put@ERROR:UNKNOWN NET SSID!!!");
                return false;
            }
            DiskCache diskCache = getCache("game_union_cache_gslb");
            if (diskCache != null) {
                DnsResultLocal dnsResult = (DnsResultLocal) diskCache.get(net);
                // Unlike isFresh, this allows extra time past updateInterval: a result stays
                // usable until updateInterval plus lastIpInterval has passed since receipt.
                return (dnsResult == null
                        || dnsResult.recvTime <= 0
                        || System.currentTimeMillis() - dnsResult.recvTime >= dnsResult.updateInterval + dnsResult.lastIpInterval)
                        ? false
                        : true;
            }
            return false;
        }
    }

    /**
     * Replaces everything cached for the current SSID with the new result. A null result or a
     * non-zero code leaves the old cache untouched.
     */
    public void saveDnsResult(DnsResult result) {
        synchronized (lock) {
            String net = NetMonitorManager.getInstance().getSsid();
            if (TextUtils.isEmpty(net)) {
                NetLog.debug("httpdns", "HttpDnsPool::saveDnsResult error@UNKNOWN NET SSID!!!");
                return;
            }
            if (result == null || result.getCode() != 0) {
                NetLog.debug("httpdns", "HttpDnsPool::saveDnsResult error@" + (result == null ? "result null" : result.getCode()) + " ssid:" + net);
                return;
            }
            long now = System.currentTimeMillis();
            DiskCache diskCache = getCache("game_union_cache_gslb");
            if (diskCache != null) {
                // Old SSID and default entries are cleared before rebuilding, so a result with
                // empty lists leaves both cleared on disk.
                diskCache.put(net, null);
                diskCache.put("game_union_key_default_gslb_cache", null);
            }
            domainCache.clear();
            long recvTime = System.currentTimeMillis();
            if (result.getDnsInfoList() != null && result.getDnsInfoList().size() > 0) {
                DnsResultLocal dnsResultLocal = new DnsResultLocal();
                for (DnsInfo dns : result.getDnsInfoList()) {
                    DnsInfoLocal local = DnsInfoLocal.fromDnsInfo(dns, recvTime);
                    domainCache.put(dns.getDomain(), local);
                    dnsResultLocal.dnsInfoMap.put(dns.getDomain(), local);
                    // The loop overwrites these interval fields on every pass, so the stored
                    // result carries the values of the last DnsInfo in the list.
                    dnsResultLocal.lastIpInterval = local.lastIpInterval;
                    dnsResultLocal.updateInterval = local.updateInterval;
                    dnsResultLocal.keepTime = local.keepTime;
                    // Every entry shares recvTime, so all domains of one result expire together.
                    dnsResultLocal.recvTime = recvTime;
                }
                if (diskCache != null) {
                    diskCache.put(net, dnsResultLocal);
                }
                NetLog.debug("httpdns", "HttpDnsPool::saveDnsResult ssid:" + net + " result: " + dnsResultLocal.toString());
            }
            // The default list is stored under its own key, shared by all SSIDs, and getDnsInfo
            // falls back to it.
            if (result.getDefaultDnsInfoList() != null && result.getDefaultDnsInfoList().size() > 0) {
                Map<String, DnsInfoLocal> dnsResultDefaultLocal = new HashMap<>();
                for (DnsInfo dns : result.getDefaultDnsInfoList()) {
                    DnsInfoLocal local = DnsInfoLocal.fromDnsInfo(dns, recvTime);
                    dnsResultDefaultLocal.put(dns.getDomain(), local);
                }
                if (diskCache != null) {
                    diskCache.put("game_union_key_default_gslb_cache", dnsResultDefaultLocal);
                }
                // The entry for the HTTP DNS service's own domain is also kept under a separate
                // key, which getDnsInfo uses as its last fallback for that domain.
                if (dnsResultDefaultLocal.get(HttpDnsConstants.HTTPDNS_DOMAIN) != null && diskCache != null) {
                    diskCache.put("game_union_key_default_gslb_dns_cache", dnsResultDefaultLocal.get(HttpDnsConstants.HTTPDNS_DOMAIN));
                }
                NetLog.debug("httpdns", "HttpDnsPool::saveDnsResult default result: " + DnsResultLocal.formatDnsInfoMap(dnsResultDefaultLocal));
            }
        }
    }

    /**
     * The argument is used as the domain key. Lookup order is the in-memory cache (loaded from
     * disk when empty), then the default map only if the per-SSID cache is empty, and then the
     * saved HTTP DNS service entry. Entries must pass isValid except for that last fallback.
     */
    public DnsInfoLocal getDnsInfo(String url) {
        synchronized (lock) {
            String net = NetMonitorManager.getInstance().getSsid();
            if (TextUtils.isEmpty(net)) {
                NetLog.debug("httpdns", "HttpDnsPool::get fail#ERROR:UNKNOWN NET SSID!!!");
                return null;
            }
            long t1 = System.currentTimeMillis();
            DnsInfoLocal dnsInfoLocal = null;
            boolean isDefault = false;
            DiskCache diskCache = getCache("game_union_cache_gslb");
            // Lazy load: only valid entries with non-empty keys are copied from the current SSID's
            // disk result.
            if (domainCache.isEmpty()) {
                NetLog.debug("httpdns", "HttpDnsPool::load file cache for ssid#" + net);
                if (diskCache != null) {
                    DnsResultLocal dnsResult = (DnsResultLocal) diskCache.get(net);
                    if (dnsResult != null && dnsResult.dnsInfoMap != null && dnsResult.dnsInfoMap.size() > 0) {
                        for (Map.Entry<String, DnsInfoLocal> entry : dnsResult.dnsInfoMap.entrySet()) {
                            if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                                String host = entry.getKey();
                                DnsInfoLocal info = entry.getValue();
                                if (info != null && info.isValid()) {
                                    domainCache.put(host, info);
                                }
                            }
                        }
                    }
                }
            }
            // When the SSID cache has entries but lacks this domain, the default map is not
            // consulted and the result stays null.
            if (!domainCache.isEmpty()) {
                if (domainCache.containsKey(url)) {
                    DnsInfoLocal info = domainCache.get(url);
                    if (info != null && info.isValid()) {
                        dnsInfoLocal = info;
                        isDefault = false;
                    }
                }
            } else if (diskCache != null) {
                // no result for this network yet: fall back to the default result
                Map<String, DnsInfoLocal> defaultMap = (Map) diskCache.get("game_union_key_default_gslb_cache");
                if (defaultMap != null && !defaultMap.isEmpty()) {
                    DnsInfoLocal info = defaultMap.get(url);
                    if (info != null && info.isValid()) {
                        dnsInfoLocal = info;
                        isDefault = true;
                    }
                }
            }
            // This lets the service's own domain resolve from the saved entry even when no other
            // cache applies, so a refresh query can still reach it.
            if (dnsInfoLocal == null && HttpDnsConstants.HTTPDNS_DOMAIN.equals(url) && diskCache != null) {
                dnsInfoLocal = (DnsInfoLocal) diskCache.get("game_union_key_default_gslb_dns_cache");
            }
            if (dnsInfoLocal != null) {
                NetLog.debug("httpdns", "HttpDnsPool::get dnsCache isDefault:  " + isDefault + " ssid:" + net + "#" + url + "#" + dnsInfoLocal + "#" + (System.currentTimeMillis() - t1));
            }
            return dnsInfoLocal;
        }
    }

    /**
     * Deletes the backing file, empties memory, removes the cache from the manager and drops the
     * reference, so the next getCache opens a new one. A failed delete is only printed, and
     * clearing continues.
     */
    public synchronized void clearAllCache() {
        synchronized (lock) {
            long t1 = System.currentTimeMillis();
            DiskCache diskCache = getCache("game_union_cache_gslb");
            if (diskCache != null) {
                try {
                    ((FileCache) diskCache).getStore().delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            domainCache.clear();
            cacheManager.remove("game_union_cache_gslb");
            cache = null;
            NetLog.debug("httpdns", "HttpDnsPool::clearAllCache@" + (System.currentTimeMillis() - t1));
        }
    }

    /**
     * Returns null for an empty name or when opening throws. After the first successful open,
     * later calls return the same instance whatever name is passed.
     */
    private DiskCache getCache(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            if (cache == null) {
                cache = cacheManager.open(name, 15728640, false, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return cache;
    }

    /**
     * Memory is cleared under the lock because entries belong to the old SSID. The refresh is
     * queued after the manager has been notified.
     */
    @Override
    public void onNetworkChanged() {
        synchronized (lock) {
            domainCache.clear();
        }
        HttpDnsManager.getInstance().onNetworkChanged();
        scheduleRefresh(1);
    }

    /**
     * Only one refresh message can be pending, so repeated calls before it runs collapse into one.
     * The value travels as arg1 to HttpDnsManager.query, and the message is sent without delay.
     */
    public void scheduleRefresh(int delay) {
        if (!handler.hasMessages(10000)) {
            Message message = handler.obtainMessage();
            message.what = 10000;
            message.arg1 = delay;
            handler.sendMessage(message);
        }
    }
}
