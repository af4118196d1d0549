package o_com.heytap.httpdns.env;

import java.util.List;

/** The app's http-dns settings; the app id is sent with the dns server reports. */
public class HttpDnsConfig {
    private final String appId;
    /** The suffix of the cache keys and the database name; "" when the app sets none. */
    private final String aug;
    /** Whether hosts on the white list are looked up through the dns server. */
    private boolean enableHttpDns;
    /** Whether the server's unit sets are kept; when off every address takes the default set. */
    private boolean dnUnitSetEnabled = true;
    /** The white list the app ships, stored until the server's first list arrives. */
    private List<String> innerWhiteList;

    public HttpDnsConfig(String appId) {
        this(appId, "");
    }

    public HttpDnsConfig(String appId, String aug) {
        this.appId = appId;
        this.aug = aug == null ? "" : aug;
    }

    public String aug() {
        return aug;
    }

    public String getAug() {
        return aug;
    }

    public boolean getEnableHttpDns() {
        return enableHttpDns;
    }

    public HttpDnsConfig setEnableHttpDns(boolean enableHttpDns) {
        this.enableHttpDns = enableHttpDns;
        return this;
    }

    public boolean getDnUnitSetEnabled() {
        return dnUnitSetEnabled;
    }

    public HttpDnsConfig setDnUnitSetEnabled(boolean dnUnitSetEnabled) {
        this.dnUnitSetEnabled = dnUnitSetEnabled;
        return this;
    }

    public List<String> getInnerWhiteList() {
        return innerWhiteList;
    }

    public HttpDnsConfig setInnerWhiteList(List<String> innerWhiteList) {
        this.innerWhiteList = innerWhiteList;
        return this;
    }

    public String getSuffix() {
        return aug;
    }

    public String getAppId() {
        return appId;
    }
}
