package o_com.heytap.httpdns.env;

/** The app's http-dns settings; the app id is sent with the dns server reports. */
public class HttpDnsConfig {
    private final String appId;
    /** The suffix of the cache keys and the database name; "" when the app sets none. */
    private final String aug;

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

    public String getSuffix() {
        return aug;
    }

    public String getAppId() {
        return appId;
    }
}
