/*
 * Retry policy for requests routed through HTTP DNS IPs. On a network-type failure it penalizes
 * the failed IP and tries the next route. When no route is left, it reverts to the original URL
 * and asks for a DNS update. Once the original URL has also failed, it hands over once to the
 * wrapped policy, and any further retry rethrows. Image URLs and other exception types are
 * rethrown at once.
 */
package com.syterex.network.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import com.syterex.network.dns.cache.DnsCacheCleaner;
import com.syterex.network.exception.BaseDALException;
import com.syterex.network.util.NetLog;
import com.syterex.network.httpdns.entity.IpInfoLocal;
import com.syterex.network.internal.NetworkRequest;
import com.syterex.network.internal.RetryPolicy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

public class RetryHandler implements RetryPolicy {

    /**
     * Only used in the log line and incremented on each retry that is not rethrown at the top.
     */
    private int retryCount = 1;

    private boolean haveTriedOriginalUrl = false;

    /**
     * Once set, the next retry rethrows immediately, so the wrapped policy is consulted at most
     * once per request.
     */
    private boolean haveTriedBaseHandler = false;

    private RetryPolicy baseHandler;

    public RetryHandler(RetryPolicy baseHandler, boolean haveTriedOriginalUrl) {
        this.baseHandler = baseHandler;
        this.haveTriedOriginalUrl = haveTriedOriginalUrl;
    }

    @Override
    public void retry(NetworkRequest request, BaseDALException exception) throws BaseDALException {
        Throwable e = exception.getCause();
        NetLog.log("httpdns",
                "RetryHandler.retry, originUrl: "
                        + request.getOriginUrl()
                        + ", url: "
                        + request.getUrl()
                        + ", reason: " + e + ", retryTimes: "
                        + retryCount
                        + ", haveTriedOriginalUrl: "
                        + haveTriedOriginalUrl
                        + ", haveTriedBaseHandler: "
                        + haveTriedBaseHandler, false);

        if (haveTriedBaseHandler) {
            throw exception;
        } else {
            retryCount++;
        }

        RouteHelper helper = RouteHelper.from(request);
        IpInfoLocal mInetAddress = helper.getIpInfo();

        if (request != null && !TextUtils.isEmpty(request.getUrl())) {
            // Drops the system DNS cache entry for the current host before any rerouting.
            DnsCacheCleaner.remove(Uri.parse(request.getUrl()).getHost());
        }

        if (request != null && !request.getUrl().matches("https?://.+\\.(jpg|gif|png|JPG|webp|PNG)")
                && (e instanceof IOException || e instanceof ConnectException
                || e instanceof SocketException
                || e instanceof FileNotFoundException
                || e instanceof SocketTimeoutException || e instanceof TimeoutException
                || e instanceof UnknownHostException || e instanceof ProtocolException
                || e instanceof HttpRetryException || e instanceof SSLException
                || e instanceof SSLHandshakeException || e instanceof SSLProtocolException)) {

            if (mInetAddress != null) {
                HttpDnsManager.getInstance().handleIpFail(mInetAddress);
            }
            // If baseHandler.retry throws, the flag below is not set, and the exception propagates
            // to the caller.
            if (haveTriedOriginalUrl) {
                if (baseHandler != null) {
                    baseHandler.retry(request, exception);
                }
                haveTriedBaseHandler = true;
            } else {
                Route route = helper.getRoute();
                if (route != null) {

                    if (!helper.isRoutable(request.getUrl())) {
                    } else {
                        route.decorate(request);
                    }
                } else {
                    // no other route left: fall back to the original url
                    request.setUrl(request.getOriginUrl());
                    request.removeHeader("host");
                    request.putExtra("extHttpDnsIp", "");
                    request.putExtra("extRealUrl", "");
                    // Resets the timeout extra to 30000 on the fallback path, replacing the
                    // timeout a route had set.
                    request.putExtra("extTimeout", String.valueOf(30000));

                    haveTriedOriginalUrl = true;

                    // Requested only on the first fallback to the original URL, because the flag
                    // set above sends later failures to the wrapped policy.
                    HttpDnsManager.getInstance().requestDnsUpdate();
                }
            }
        } else {
            throw exception;
        }
    }

}
