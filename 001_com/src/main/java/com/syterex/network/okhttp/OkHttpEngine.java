/*
 * Executes NetworkRequest objects through a lazily built HTTP client, following 301 and 302
 * redirects, retrying through the request's retry handler, and reporting monitoring data and
 * statistics. execute first calls initClient, which builds the client once from the monitor
 * interceptor, a wrapped trust manager, the hostname verifier and any interceptors added so far.
 * buildRequest then converts the request again on each pass of the retry loop. Each response goes
 * through onResponseReceived, and once the loop has started, the final success or failure goes
 * through recordRequestFinish. addInterceptor and setHostnameVerifier must be called before the
 * first execute, because the client is never rebuilt.
 */
package com.syterex.network.okhttp;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.unioncommon.common.util.ContextHolder;
import com.unioncommon.common.util.NetworkUtil;
import com.syterex.network.config.CertConfig;
import com.syterex.network.config.NetworkConfig2;
import com.syterex.network.connection.ConnectionTracker;
import com.syterex.network.engine.HttpEngine;
import com.syterex.network.engine.SslHelper;
import com.syterex.network.dns.HttpDnsResolver;
import com.syterex.network.ols.OlsManager;
import com.syterex.network.exception.BaseDALException;
import com.syterex.network.exception.CertificateValidityException;
import com.syterex.network.exception.ProxyCertificateException;
import com.syterex.network.exception.RedirectException;
import com.syterex.network.exception.RootCertificateNotExistException;
import com.syterex.network.util.AppInfo;
import com.syterex.network.util.NetConfig;
import com.syterex.network.util.NetLog;
import com.syterex.network.util.StatHelper;
import com.syterex.network.internal.GzipRequestBody;
import com.syterex.network.internal.NetworkRequest;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.network.internal.RequestBody;
import com.syterex.network.internal.RequestListener;
import com.syterex.network.monitor.NetError;
import com.syterex.network.monitor.NetMonitorHelper;
import com.syterex.network.monitor.NetMonitorHolder;
import com.syterex.network.monitor.NetMonitorInterceptor;
import com.syterex.network.monitor.NetMonitorItem;
import com.syterex.network.monitor.NetMonitorManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

import o_android.net.o_a;

import unionok3.p;
import unionok3.s;
import unionok3.u;
import unionok3.w;
import unionok3.y;

/**
 * Holds one client per instance, created on first use, while the static sslHelper is shared by all
 * instances.
 */
public class OkHttpEngine implements HttpEngine {
    /**
     * times is incremented on each followed 301/302, and a RedirectException is thrown once it
     * exceeds 5, so the sixth redirect in one execute call fails.
     */
    public final int maxRetryCount = 5; //最多重定向次数
    protected NetworkConfig2 networkConfig;
    /**
     * Null until initClient runs; after that it is reused for every later request of this
     * instance.
     */
    private u okHttpClient;
    private HostnameVerifier hostnameVerifier;
    /**
     * Static, so setSslHelper affects every instance; createSocketFactory uses it only when
     * SDK_INT is above 19, and if it was never set the NullPointerException there is caught and
     * printed.
     */
    private static SslHelper sslHelper;
    private NetMonitorInterceptor monitorInterceptor;
    private RequestListener requestListener;
    /**
     * Read only while initClient builds the client, so interceptors added after the first execute
     * are not applied.
     */
    final List<s> interceptors = new ArrayList<>();

    /**
     * When the object returned by unionok3.internal.e.e.b() is an a_2, a callback is registered
     * that sends each (level, tag, message) to NetLog.info with "network_" prefixed to the tag;
     * the level is not used.
     */
    public OkHttpEngine(NetworkConfig2 networkConfig) {
        if(unionok3.internal.e.e.b() instanceof unionok3.internal.e.a_2) {
            ((unionok3.internal.e.a_2) unionok3.internal.e.e.b()).a(new unionok3.internal.e.a_2.c() {
                @Override
                public void a(int level, String tag, String message) {
                    NetLog.info("network_"+tag, message);
                }
            });
        }
        this.networkConfig = networkConfig;
    }


    @Override
    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void addInterceptor(s interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Synchronized and guarded by the null check, so concurrent first calls build the client only
     * once; request is used only for log text and may be null.
     */
    private synchronized void initClient(NetworkRequest request) {
        if (okHttpClient == null) {
            long t1 = SystemClock.elapsedRealtime();
            NetLog.info("network", "Init OkHttpClient: " + (request == null ? "" : request.getUrl()));
            NetworkUtil.addNetworkListener(NetMonitorManager.getInstance());
            NetMonitorHolder.getInstance().init();
            u.a_2 builder = new u.a_2();
            builder.a(30, TimeUnit.SECONDS);
            builder.c(30, TimeUnit.SECONDS);
            builder.b(30, TimeUnit.SECONDS);

            builder.b(true);
            builder.a(false);
            // ContextHolder.useHttpDns() is read only at build time, so a later change does not
            // add or remove HttpDnsResolver.
            if (ContextHolder.useHttpDns()) {
                builder.a(new HttpDnsResolver());
            }

            // 可通过系统属性HTTPS_CHECK关闭HTTPS的CHECK
            NetConfig.httpsCheck = Boolean.parseBoolean(System.getProperty("HTTPS_CHECK", "true"));
            // Kept in a field so that the same instance given to the builder is also passed to
            // OkHttpUtil.toNetworkResponse for each response.
            monitorInterceptor = new NetMonitorInterceptor();
            builder.a(p.a(monitorInterceptor));

            // Any Throwable here, including the IllegalStateException or AssertionError from
            // getDefaultTrustManager, is printed and swallowed, and the builder call that takes
            // the socket factory and trust manager is then skipped.
            try {
                X509TrustManager x509TrustManager = getDefaultTrustManager();
                // certConfig stays null when no NetworkConfig2 was given, and the wrappers receive
                // that null.
                CertConfig certConfig =
                        networkConfig == null ? null : networkConfig.getCertConfig(2);
                x509TrustManager = wrapTrustManager(x509TrustManager, certConfig);
                SSLSocketFactory sslSocketFactory = createSocketFactory(x509TrustManager);
                builder.a(sslSocketFactory, x509TrustManager);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // hostnameVerifier is whatever was set before the first execute, possibly null.
            builder.a(hostnameVerifier);
            if (interceptors.size() > 0) {
                for (s interceptor: interceptors) {
                    builder.a(interceptor);
                }
            }
            okHttpClient = builder.a();

            String msg = "Init OkHttpClient end, cost: "
                    + (SystemClock.elapsedRealtime() - t1)
                    + " " + (request == null ? "" : request.getUrl());
            NetLog.info("network", msg);
        }
    }

    /**
     * Chooses a wrapper by platform level: below API 24 it depends on whether the manager's own
     * class declares findTrustAnchorByIssuerAndSignature, and from API 24 on it depends on whether
     * the manager is an X509ExtendedTrustManager.
     */
    private X509TrustManager wrapTrustManager(X509TrustManager trustManager, CertConfig certConfig) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 24) {
            try {
                // getDeclaredMethod looks only at methods declared on the runtime class itself, so
                // a method inherited from a superclass still leads to BasicTrustManager.
                trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
                trustManager = new TrustAnchorTrustManager(trustManager, certConfig);
            } catch (NoSuchMethodException e) {
                if (NetConfig.debug) {
                    Log.i("network", "init OkHttpClient, no method: findTrustAnchorByIssuerAndSignature");
                }
                trustManager = new BasicTrustManager(trustManager, certConfig);
            }
        } else {
            // From API 24 on, a manager that is not an X509ExtendedTrustManager is returned
            // unwrapped, so certConfig has no effect on it.
            if (trustManager instanceof X509ExtendedTrustManager) {
                trustManager = new ExtendedTrustManager((X509ExtendedTrustManager) trustManager, certConfig);
            }
        }
        return trustManager;
    }


    @Override
    public NetworkResponse execute(NetworkRequest request) throws BaseDALException {
        if (NetConfig.debug) {
            Log.i("network", "OkHttpEngine, execute: " + request.getUrl());
        }

        // Only method codes 0, 1, 2 and 4 pass isSupportedProtocol; anything else fails here,
        // before the client is built or the listener is told.
        if (request == null || !isSupportedProtocol(request.getMethod())) {
            IllegalArgumentException ex = new IllegalArgumentException("request cannot be null ! or current protocol is not support");
            throw new BaseDALException(ex);
        }
        initClient(request);

        // accept is asked per request, and the same check guards each later onRequestFinish call,
        // so a listener that accepts sees both start and finish.
        if (requestListener != null) {
            if (requestListener.accept(request)) {
                requestListener.onRequestStart(request);
            }
        }

        BaseDALException finalEx = null;

        // redirectUrl becomes non-empty after the first redirect and then makes later errors wrap
        // as RedirectException; reqCount is the attempt number written onto each built request.
        String redirectUrl = "";
        int times = 0;
        int reqCount = 0;
        w okRequest = null;
        NetworkResponse response = null;

        long rsq = NetMonitorHelper.getRequestSeq(request);  //只算一次
        // ct is the wall-clock start time; with rsq it is sent as a header and passed to
        // NetMonitorHelper.report.
        long ct = java.lang.System.currentTimeMillis();
        // The headers go into the request's own map, so they stay on every rebuilt request and on
        // redirects; they are skipped when the URL is empty or equals "http:" ignoring case.
        if (!TextUtils.isEmpty(request.getUrl()) && !request.getUrl().toLowerCase().equals("http:")) {
            request.getHeaders().put("rsq", "" + rsq);
            request.getHeaders().put("ct", "" + ct);
            request.getHeaders().put("appid", AppInfo.getAppId());
            request.getHeaders().put("appversion", AppInfo.getAppVersion());
        }

        // monitorItems gets one item per attempt only when extHttpDns is true; bu, bh and saPcapIp
        // are read once after update() and reported with the final result.
        ArrayList<NetMonitorItem> monitorItems = new ArrayList<>();
        NetMonitorManager.getInstance().update();
        String bu = NetMonitorManager.getInstance().getBu();
        String bh = NetMonitorManager.getInstance().getBh();
        int saPcapIp = NetMonitorHelper.getSaPcapIp();

        long t1 = SystemClock.elapsedRealtime();
        String httpDnsIp = null;
        boolean extHttpDns = false;

        while (true) {
            okRequest = null;
            try {
                // Rebuilt on every pass, so URL, headers and host changes made by a redirect or by
                // the retry handler take effect on the next attempt.
                w.a_2 requestBuilder = buildRequest(request);
                okRequest = requestBuilder.c();
                okRequest.a().put("REQUEST_RETRY_COUNT", String.valueOf(reqCount));
                // httpDnsIp and extHttpDns are captured from the first attempt only and reused for
                // all later ones, while later attempts drop the extHttpDnsIp entry.
                if (reqCount > 0) {
                    okRequest.a().remove("extHttpDnsIp");
                } else {
                    httpDnsIp = NetMonitorHelper.getHttpDnsIp(okRequest);
                    extHttpDns = NetMonitorHelper.isExtHttpDns(okRequest);
                }

                if (NetConfig.debug) {
                    Log.i("network",
                            "OkHttpEngine, headers of : " + request.getUrl()
                            + ":\n" + okRequest.f());
                }

                unionok3.e e = okHttpClient.a(okRequest);
                if (extHttpDns) {
                    e.a(monitorItems);
                }
                y okResponse = e.c();
                // Called before the redirect check, so 301/302 responses are recorded and tracked
                // too.
                onResponseReceived(okResponse);

                if (request.isFollowRedirects()) {
                    // Only 301 and 302 are followed, and only when the request asks for it; other
                    // statuses, including 303, 307 and 308, are returned as normal responses.
                    if (okResponse.c() == HttpsURLConnection.HTTP_MOVED_PERM || okResponse.c() == HttpsURLConnection.HTTP_MOVED_TEMP) {
                        times++;
                        // The body is closed before the limit check, so the RedirectException path
                        // does not leave it open.
                        if (okResponse.g() != null) {
                            okResponse.g().close();
                        }
                        if (times > maxRetryCount) {
                            throw new RedirectException(request.getUrl(), new ProtocolException("Too many follow-up requests: " + times
                                    + "origin url is:" + request.getUrl()));
                        }
                        String location = okResponse.a("Location");
                        if (location != null && location.startsWith("/")) {
                            String basUrl = request.getUrl();
                            String host = new URL(basUrl).getPath();
                            // A path with exactly one colon keeps only the part before it before
                            // the replacement.
                            if (host.contains(":")) {
                                String[] split = host.split(":");
                                if (split != null && split.length == 2) {
                                    host = split[0];
                                }
                            }
                            location = host.length() > 1 ? basUrl.replace(host, location)
                                    : new URL(new URL(basUrl), location).toString();
                        }

                        if (NetConfig.debug) {
                            Log.i("network",
                                    "OkHttpEngine, 302 happened, "
                                    + "originUrl: " + request.getUrl()
                                    + ", redirectUrl: " + location);
                        }
                        if (TextUtils.isEmpty(location)) {
                            throw new RedirectException(request.getUrl(),
                                    new ProtocolException("redirect url is empty,origin url is:" + request.getUrl()));
                        }
                        // The host header is removed when protocol, host or port differ from the
                        // original URL, so the next buildRequest does not send the old host.
                        if (!isSameOrigin(request.getOriginUrl(), location)) {
                            //不是同源请求，清除Host
                            request.removeHeader("host");
                        }
                        request.setUrl(location);
                        redirectUrl = location;
                        // Taken from the request just sent plus one, so retries and redirects
                        // share one running count.
                        reqCount = NetMonitorHelper.getRetryCount(okRequest) + 1;
                        updateMonitorItem(extHttpDns, okRequest, rsq, true, null, monitorItems);
                        if (okResponse.g() != null) {
                            okResponse.g().close();
                        }
                        continue;
                    }
                }

                // Reached only for a final response; the listener, monitor item and statistics are
                // then updated before returning.
                response = OkHttpUtil.toNetworkResponse(okResponse, e, monitorInterceptor);
                if (requestListener != null && requestListener.accept(request)) {
                    requestListener.onRequestFinish(request, response, null);
                }
                if (NetConfig.debug) {
                    Log.i("network",
                            "OkHttpEngine, execute end, "
                            + "originUrl: " + request.getOriginUrl()
                            + ", url: " + request.getUrl()
                            + ", code: " + response.getCode());
                }

                updateMonitorItem(extHttpDns, okRequest, rsq, true, null, monitorItems);
                long cost = SystemClock.elapsedRealtime() - t1;
                recordRequestFinish(extHttpDns, okRequest, response, httpDnsIp, rsq, ct, true, cost, null, monitorItems, bu, bh, saPcapIp);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                updateMonitorItem(extHttpDns, okRequest, rsq, false, e, monitorItems);

                Throwable cause = e;
                // The deepest cause is used, so a certificate exception wrapped several times by
                // the transport is still recognized.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                if (NetConfig.debug) {
                    Log.i("network", "Exception cause: " + cause);
                }

                // These three types end the loop without consulting the retry handler; the cast
                // relies on them being BaseDALException subclasses.
                if (cause instanceof CertificateValidityException || cause instanceof RootCertificateNotExistException || cause instanceof ProxyCertificateException) {
                    finalEx = (BaseDALException) cause;
                    break;
                }
                // Without a retry handler handleRequestError rethrows, which lands in the inner
                // catch; if the handler returns normally, the loop tries again.
                try {
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        handleRequestError(request, new RedirectException(redirectUrl, e));
                    } else {
                        handleRequestError(request, new BaseDALException(e));
                    }
                    reqCount = NetMonitorHelper.getRetryCount(okRequest) + 1;
                } catch (Exception re) {
                    if (requestListener != null && requestListener.accept(request)) {
                        requestListener.onRequestFinish(request, response, re);
                    }
                    recordRequestFinish(extHttpDns, okRequest, null, httpDnsIp, rsq, ct, false, SystemClock.elapsedRealtime() - t1, re, monitorItems, bu, bh, saPcapIp);
                    throw re;
                }
            }
        }

        // Reached only through the certificate break; finalEx is the root cause found above.
        if (requestListener != null && requestListener.accept(request)) {
            requestListener.onRequestFinish(request, response, finalEx);
        }
        long cost = SystemClock.elapsedRealtime() - t1;
        recordRequestFinish(extHttpDns, okRequest, null, httpDnsIp, rsq, ct, false, cost, finalEx, monitorItems, bu, bh, saPcapIp);
        throw finalEx;
    }

    /**
     * Sends the detailed monitor report only for external HttpDNS requests, while the statistics
     * check runs for all of them.
     */
    private void recordRequestFinish(boolean extHttpDns, w okRequest, NetworkResponse response, String httpDnsIp, long rsq, long ct, boolean result, long cost, Throwable finalEx, ArrayList<NetMonitorItem> monitorItems, String bu, String bh, int saPcapIp) {
        if (extHttpDns) {
            NetMonitorHelper.report(httpDnsIp, rsq, ct, result, cost, finalEx, monitorItems, bu, bh, saPcapIp);
        }
        reportRequestFinish(okRequest, response, httpDnsIp, result, cost, finalEx);
    }

    /**
     * Builds the event parameters from the finished request; its third argument fills the
     * originUrl entry, and any Throwable is logged and swallowed so reporting cannot break a
     * request.
     */
    private static void reportRequestFinish(w okRequest, NetworkResponse response, String originUrl, boolean isSuccess, long costTime, Throwable error) {
        try {
            int retryCount = NetMonitorHelper.getRetryCount(okRequest);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("originUrl", originUrl);
            params.put("isSuccess", String.valueOf(isSuccess));
            params.put("costTime", String.valueOf(costTime));
            params.put("retryCount", String.valueOf(retryCount));
            if (response != null) {
                params.put("respStatusCode", String.valueOf(response.statusCode));
                params.put("respStatusMsg", String.valueOf(response.statusMsg));
            }
            if (error != null) {
                params.put("errorMsg", error.getMessage());
                params.put("causedBy", error.getCause() == null ? null : error.getCause().getMessage());
            }

            boolean isOpen = StatHelper.isStatOpen();
            Long respTooLongTimeStatThreshold = StatHelper.getRespTooLongTimeStatThreshold();
            int retryStatThreshold = StatHelper.getRetryStatThreshold();
            NetLog.debug("network", String.format("onRequestFinish - before onCustomEvent(), isStatOpen:%s,respTooLongTimeStatThreshold:%s,retryStatThreshold:%s", isOpen, respTooLongTimeStatThreshold, retryStatThreshold));

            // At most one event is sent: when both limits are exceeded, only
            // RESPONSE_TIME_TOO_LONG is sent, e.g. a slow call with many retries never yields
            // TOO_MANY_RETRIES.
            if (isOpen && costTime > respTooLongTimeStatThreshold) {
                NetLog.debug("network", String.format("case --> RESPONSE_TIME_TOO_LONG, costtime:%s,retryCount:%s", costTime, retryCount));
                StatHelper.onCustomEvent("", "RESPONSE_TIME_TOO_LONG", costTime, params);
            }
            else if (isOpen && retryCount > retryStatThreshold) {
                NetLog.debug("network", String.format("case --> TOO_MANY_RETRIES, costtime:%s,retryCount:%s", costTime, retryCount));
                StatHelper.onCustomEvent("", "TOO_MANY_RETRIES", costTime, params);
            }
        } catch (Throwable e) {
            NetLog.info("network", "onRequestFinish()--occur an error when make static.. msg:" + e.getMessage());
        }
    }

    /**
     * Marks the request's monitor item as 1 on success or -1 on failure, sets its error from e
     * (null on success) and appends it; nothing happens unless extHttpDns holds and both okRequest
     * and the list exist.
     */
    private void updateMonitorItem(boolean extHttpDns, w okRequest, long rsq, boolean result, Exception e, ArrayList<NetMonitorItem> monitorItems) {
        if (extHttpDns) {
            if (okRequest != null && monitorItems != null) {
                NetMonitorItem item = NetMonitorHelper.getMonitorItem(okRequest);
                if (item != null) {
                    item.result = result ? 1 : -1;
                    item.error = NetError.getErrorFromException(e, false);
                    monitorItems.add(item);
                } else  {
                    NetLog.debug("NetMonitor", "updateNetMonitorData fail, item is null, " + rsq, false);
                }
            }
        }
    }

    /**
     * Runs for every received response, redirects included: records it for monitoring, passes it
     * to OlsManager, updates ConnectionTracker, then drops it from the OlsManager cache.
     */
    private void onResponseReceived(y okResponse) {
        NetMonitorHelper.recordResponse(okResponse);
        OlsManager.getInstance().handleResponse(okResponse);
        ConnectionTracker.update();
        removeCachedResponse(okResponse);
    }

    private void removeCachedResponse(y okResponse) {
        OlsManager.getInstance().removeCachedResponse(okResponse);
    }

    /**
     * The retry handler decides: returning means try again, throwing stops execute; without a
     * handler the error is thrown at once.
     */
    private void handleRequestError(NetworkRequest request, BaseDALException e) throws BaseDALException {
        if (request.getRetryHandler() == null) {
            throw e;
        }
        request.getRetryHandler().retry(request, e);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    /**
     * Converts the request into a builder from its current URL, headers, extParams, body and
     * method; called again for each attempt.
     */
    private w.a_2 buildRequest(NetworkRequest request) throws IOException {
        w.a_2 builder = new w.a_2().b(request.getUrl());
        // A host header is also passed to its own builder call in addition to being copied with
        // the other headers below.
        if (request.getHeaders() != null && request.getHeaders().get("host") != null) {
            builder.a(request.getHeaders().get("host"));
        }
        builder.a((Object) request.getTag());

        // Entries with an empty key or value are skipped, so an empty header value is never sent.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                builder.b(entry.getKey(), entry.getValue());
            }
        }

        Map<String, String> headers = request.getExtParams();
        if (null != headers && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    builder.a(entry.getKey(), (Object) entry.getValue());
                }
            }
        }
        RequestBody body;
        // The Content-Encoding header is added only when there is a body to compress; without a
        // body gzip is ignored.
        if (request.getBody() != null && request.isGzipEnabled()) {
            builder.b("Content-Encoding", "gzip");
            body = new GzipRequestBody(request.getBody());
        } else {
            body = request.getBody();
        }
        // Codes 0 and 4 take no body, while 1 and 2 take the converted body; other codes set no
        // method, but execute has already rejected them.
        if (request.getMethod() == 0) {
            builder.a();
        } else if (request.getMethod() == 4) {
            builder.b();
        } else if (request.getMethod() == 1) {
            builder.a(OkHttpUtil.toRequestBody(body));
        } else if (request.getMethod() == 2) {
            builder.b(OkHttpUtil.toRequestBody(body));
        }

        builder.a(getTimeout(request));

        return builder;
    }
    /**
     * Accepts extTimeout only within (5000, 30000], otherwise 30000: "8000" gives 8000, "3000" or
     * "45000" give 30000, and a missing or non-numeric value throws, is ignored and gives 30000.
     */
    private int getTimeout(NetworkRequest request) {
        int defaultTimeout = 1000 * 30;
        int timeout = defaultTimeout;
        try {
            String extTimeout = request.getExtParams().get("extTimeout");
            timeout = Integer.parseInt(extTimeout);
        } catch (Throwable ignore) {
        }

        if (timeout <= 5 * 1000 || timeout > 30 * 1000) {
            timeout = defaultTimeout;
        }
        return timeout;
    }

    /**
     * A null KeyStore makes the factory use the platform's default trust store; exactly one
     * X509TrustManager is expected, and anything else throws.
     */
    private X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore)null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if(trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                return (X509TrustManager)trustManagers[0];
            } else {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    private boolean isSameOrigin(String originUrl, String redirectUrl) {
        //	一个URL是由如下几部分组成：
        //	传输协议（例如HTTP，以//结束）
        //	服务器名（域名或IP地址）
        //	如果不是默认端口（http 80，https 443），端口号（以":"分隔）
        //	路径（以"/"分隔）
        //	查询（以"?"分隔）
        //	fragment（以"#"分隔）
        boolean isSameOrigin = false;
        try {
            URL origin = new URL(originUrl);
            URL redirect = new URL(redirectUrl);
            if ((origin.getHost().equals(redirect.getHost())) && origin.getPort() == redirect.getPort() && origin.getProtocol().equals(redirect.getProtocol())) {
                isSameOrigin = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return isSameOrigin;
    }

    public static void setSslHelper(SslHelper sslHelper) {
        OkHttpEngine.sslHelper = sslHelper;
    }

    /**
     * Builds a TLS context around the given trust manager only; no key managers are passed, so no
     * client certificate is offered.
     */
    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        o_a sslDefaultFactory = null;
        if (Build.VERSION.SDK_INT >= 8) {
            sslDefaultFactory = new o_a(ContextHolder.getContext());
        }

        SSLContext sslcontext;
        // The session context then gets cache size 0, which SSLSessionContext treats as no limit,
        // and a timeout of 7*24*60*60 = 604800 seconds.
        sslcontext = SSLContext.getInstance("TLS");
        sslcontext.init(null, new TrustManager[] {trustManager}, null);
        //最多缓存的会话数
        sslcontext.getClientSessionContext().setSessionCacheSize(0);
        //session的超时时间，单位是秒
        sslcontext.getClientSessionContext().setSessionTimeout(7 * 24 * 60 * 60);

        // sslHelper.apply runs only on SDK above 19 with a factory created above, and any
        // exception it throws is printed while the plain context is still used.
        if (sslDefaultFactory != null && Build.VERSION.SDK_INT > 19) {
            try {
                sslHelper.apply(sslDefaultFactory, sslcontext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sslcontext.getSocketFactory();
    }

    /**
     * Codes accepted by execute and mapped by buildRequest; code 3 and any other value are
     * rejected.
     */
    public boolean isSupportedProtocol(int protocol) {
        return protocol == 0 || protocol == 1 || protocol == 2 || protocol == 4;
    }
}
