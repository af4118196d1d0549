package o_com.heytap.httpdns.env;

import o_com.heytap.httpdns.serverHost.UrlBuilder;

/**
 * Which dns server environment and region the http-dns logic talks to. The server's address comes
 * from the system property {@link #PROP_HOST} (e.g. http://127.0.0.1:8080); without it there is no
 * server host.
 */
public class EnvironmentVariant {
    public static final String PROP_HOST = "httpdns.server.host";

    private final String envName;
    private final String region;
    private final boolean release;

    public EnvironmentVariant(String envName, String region) {
        this(envName, region, true);
    }

    public EnvironmentVariant(String envName, String region, boolean release) {
        this.envName = envName;
        this.region = region;
        this.release = release;
    }

    /** Outside release builds the dns server may name a debug port. */
    public boolean isRelease() {
        return release;
    }

    /** The all-net (external) dns serves release environments only. */
    public boolean isExtDnsSupport() {
        return release;
    }

    public String getEnvName() {
        return envName;
    }

    public String getRegion() {
        return region;
    }

    /** The white list's address on the dns server (DnsServerClient puts the server host before it). */
    public String getWhiteHostUrl() {
        return UrlBuilder.Path.whiteList;
    }

    /** The dns server's base url, read from the setting each time. */
    public String getHost() {
        return System.getProperty(PROP_HOST, "");
    }
}
