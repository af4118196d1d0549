/*
 * Rewrites a request so that it goes straight to one resolved IP while keeping the original domain
 * in the Host header. It also records the IP, the rewritten URL and the route timeout as request
 * extras, adds an ols header, and reports the IP to DnsHistory.
 */
package com.syterex.network.httpdns;

import android.text.TextUtils;

import com.syterex.network.ols.OlsManager;
import com.syterex.network.util.NetLog;
import com.syterex.network.httpdns.entity.IpInfoLocal;
import com.syterex.network.internal.NetworkRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Route {

    IpInfoLocal address;

    public Route(IpInfoLocal address) {
        this.address = address;
    }

    /**
     * Does nothing when the route has no address. A malformed URL is only printed, and the request
     * is left unchanged.
     */
    public void decorate(NetworkRequest request) {
        NetLog.debug("httpdns", "Route.decorate: " + request.getUrl());
        NetLog.debug("httpdns", "Route.decorate: mInetAddress = " + address);
        if (address == null) {
            return;
        }
        try {
            String originRealUrl = request.getUrl();

            URL destRealUrl = new URL(originRealUrl);

            NetLog.debug("httpdns", "Route.decorate, "
                    + destRealUrl.getHost()
                    + "->"
                    + address.protocol
                    + "://"
                    + address.ip
                    + ":"
                    + address.port
                    + " timeout: "
                    + address.timeout
                    + " ols: "
                    + address.idc);

            // URL.getPort returns -1 when the URL has no port, so realurl1 then cannot be a
            // prefix, and the port-less form is used.
            String realurl1 = destRealUrl.getProtocol() + "://" + destRealUrl.getHost() + ":" + destRealUrl.getPort();
            String realurl2 = destRealUrl.getProtocol() + "://" + destRealUrl.getHost();

            String newRealUrl;
            if (originRealUrl.startsWith(realurl1)) {
                // Only the leading origin is rewritten; later occurrences in the url are kept.
                newRealUrl = originRealUrl.replaceFirst(Pattern.quote(realurl1), Matcher.quoteReplacement(address.protocol + "://" + address.ip + ":" + address.port));
            } else {
                newRealUrl = originRealUrl.replaceFirst(Pattern.quote(realurl2), Matcher.quoteReplacement(address.protocol + "://"
                        + address.ip
                        + ":"
                        + address.port));
            }

            request.setUrl(newRealUrl);
            // The Host header keeps the original domain, so the server at the IP still receives
            // the original name.
            request.addHeader("host", address.domain);
            String ols = OlsManager.getInstance().getOls(address.domain);
            // A non-empty value from OlsManager for the domain takes precedence over the address's
            // idc.
            request.addHeader("ols", TextUtils.isEmpty(ols) ? address.idc : ols);

            // 记录当前请求的外链IP
            request.putExtra("extHttpDnsIp", address.ip);
            request.putExtra("extRealUrl", newRealUrl);
            request.putExtra("extTimeout", String.valueOf(address.timeout));

            DnsHistory.addIp(address.ip, address.domain);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
