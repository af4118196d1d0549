/*
 * Sends the HTTP DNS query as a high-priority transaction on the io scheduler and hands the parsed
 * DnsResult, or null on failure, to a caller's callback. The request carries the app id and
 * version, a request source, the current network type and detail, and the recent-success history.
 * A static in-flight flag lets only one query run at a time. It is set before dispatch and cleared
 * only in the transaction callback's result and error paths.
 */
package com.syterex.network.httpdns;

import com.oppo.cdo.gslb.domain.dto.v2.DnsRequest;
import com.oppo.cdo.gslb.domain.dto.v2.DnsResult;
import com.oppo.cdo.gslb.domain.dto.v2.UseHistory;
import com.syterex.network.NetworkClient;
import com.syterex.network.config.NetworkConfig;
import com.syterex.network.internal.BaseRequest;
import com.syterex.network.request.RequestBody;
import com.syterex.network.util.AppInfo;
import com.syterex.network.util.NetLog;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.network.monitor.NetMonitorManager;
import com.syterex.transaction.BaseTransaction;
import com.syterex.transaction.LegacyTransactionCallback;
import com.syterex.transaction.TransactionManager;

import java.util.List;

class HttpDnsQuerier {

    public static int FLAG_NONE = 0;
    public static int FLAG_ONE = 1;
    public static int FLAG_TWO = 2;

    interface DnsResultCallback {
        void onDnsResult(DnsResult dnsResult);
    }

    /**
     * One transaction per query. The outer static query checks the shared flag, and the inner one
     * sets it and dispatches.
     */
    private static class HttpDnsTransaction extends BaseTransaction2 {
        private static final String tag = HttpDnsConstants.HTTPDNS_URL;
        HttpDnsRequest request;
        /**
         * Adapts the transaction callback to DnsResultCallback. Both paths clear the in-flight
         * flag after notifying, so a query that reaches neither path blocks all later queries.
         */
        LegacyTransactionCallback<DnsResult> callback = new LegacyTransactionCallback<DnsResult>() {
            @Override
            public void onResult(int requestType, int id, int statusCode, DnsResult result) {
                if (resultCallback != null) {
                    resultCallback.onDnsResult(result);
                }
                setInFlight(false);
            }

            @Override
            public void onError(int requestType, int id, int statusCode, Object err) {
                // Errors reach the caller as a null result, which saveDnsResult treats as a
                // failure and ignores.
                if (resultCallback != null) {
                    String msg = (String) err;
                    resultCallback.onDnsResult(null);
                }
                setInFlight(false);
            }
        };
        DnsResultCallback resultCallback = null;
        /**
         * Static, so it is shared by every transaction, and volatile so the check in the outer
         * query sees updates made on the io thread.
         */
        private static volatile boolean inFlight = false;

        /**
         * Network type and detail are read when the transaction is built, so they describe the
         * network at dispatch time.
         */
        private HttpDnsTransaction(int reqSrc, List<UseHistory> useHistoryList, DnsResultCallback callback) {
            super(0, BaseTransaction.Priority.HIGH);
            this.resultCallback = callback;
            setCallback(this.callback);
            int netType = NetMonitorManager.getInstance().getNetType();
            String netDetail = NetMonitorManager.getInstance().getNetDetail();
            this.request = new HttpDnsRequest(tag, AppInfo.getAppId(), AppInfo.getAppVersion(), reqSrc, netType, netDetail, useHistoryList);
        }

        @Override
        protected Object execute() {
            return executeQuery();
        }

        /**
         * Only a non-null result counts as success. A null result or any exception is reported
         * through notifyFailed, and the method always returns null.
         */
        protected DnsResult executeQuery() {
            boolean success = false;
            DnsResult result = null;
            try {
                result = getNetworkClient().request(this.request);
                if (result != null) {
                    success = true;
                }
            } catch (Exception e) {
                NetLog.info("httpdns", "HttpDnsTransaction, Fail, exception: " + e);
                e.printStackTrace();
            }
            if (success) {
                notifySuccess(result, 0);
                return null;
            }
            notifyFailed(0, "");
            return null;
        }

        @Override
        public NetworkClient getNetworkClient() {
            return HttpDnsManager.getInstance().getNetworkClient();
        }

        private static void setInFlight(boolean b) {
            inFlight = b;
        }

        private static boolean isInFlight() {
            return inFlight;
        }

        /**
         * Builds the request body from a DnsRequest and asks the base class to parse the response
         * as DnsResult.
         */
        private static class HttpDnsRequest extends BaseRequest {
            @Override
            public Object parseResponse(NetworkResponse response) {
                return parseDnsResult(response);
            }

            public HttpDnsRequest(String tag, String appid, String appveesion, int reqSrc, int netType, String netDetail, List<UseHistory> useHistoryList) {
                super(tag);
                setConfig(NetworkConfig.DEFAULT);
                setMethod(1);
                DnsRequest dnsReq = new DnsRequest();
                dnsReq.setAppid(appid);
                dnsReq.setAppversion(appveesion);
                dnsReq.setReqSrc(reqSrc);
                dnsReq.setNetType(netType);
                dnsReq.setNetDetail(netDetail);
                dnsReq.setHistoryList(useHistoryList);
                setRequestBody(new RequestBody(dnsReq));
                setResultType(DnsResult.class);
            }

            public DnsResult parseDnsResult(NetworkResponse response) {
                return (DnsResult) super.parseResponse(response);
            }
        }

        /**
         * Sets the flag before dispatching, so a second call that arrives before the transaction
         * runs is already rejected by the outer query.
         */
        public static void query(int reqSrc, List<UseHistory> useHistoryList, DnsResultCallback callback) {
            NetLog.info("httpdns", "HttpDnsQuerier::query");
            setInFlight(true);
            if (useHistoryList != null) {
                for (UseHistory history : useHistoryList) {
                    NetLog.info("httpdns", "HttpDnsQuerier::query history: " + history);
                }
            }
            HttpDnsTransaction httpDnsTransaction = new HttpDnsTransaction(reqSrc, useHistoryList, callback);
            TransactionManager.getInstance().dispatch(httpDnsTransaction, TransactionManager.getSchedulerProvider().io());
        }
    }

    /**
     * Synchronized, so two callers cannot both see the flag as false and dispatch twice. A call
     * made while a query is running is dropped, and its callback is never invoked.
     */
    public static synchronized void query(int reqSrc, List<UseHistory> useHistoryList, DnsResultCallback callback) {
        boolean inFlight = HttpDnsTransaction.isInFlight();
        if (!inFlight) {
            HttpDnsTransaction.query(reqSrc, useHistoryList, callback);
        }
    }
}
