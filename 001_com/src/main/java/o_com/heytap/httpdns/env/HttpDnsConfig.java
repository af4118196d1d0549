package o_com.heytap.httpdns.env;

/** The app's http-dns settings; the app id is sent with the dns server reports. */
public class HttpDnsConfig {
    private final String appId;

    public HttpDnsConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
