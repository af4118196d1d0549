package o_com.heytap.httpdns.env;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;

import o_com.heytap.common.Logger;
import o_com.heytap.common.iinterface.IDevice;

/**
 * What the http-dns logic takes from its host: context, log, preferences, device info and the IO
 * executor; also keeps the GSLB key the dns server hands out (TAP-GSLB-KEY header).
 */
public class DeviceResource {
    private static final String KEY_GSLB = "gslb_key";

    private final Context context;
    private final Logger logger;
    private final SharedPreferences spConfig;
    private final IDevice deviceInfo;
    private final ExecutorService ioExecutor;

    public DeviceResource(Context context, Logger logger, SharedPreferences spConfig, IDevice deviceInfo,
                          ExecutorService ioExecutor) {
        this.context = context;
        this.logger = logger;
        this.spConfig = spConfig;
        this.deviceInfo = deviceInfo;
        this.ioExecutor = ioExecutor;
    }

    public Context getContext() {
        return context;
    }

    public Logger logger() {
        return logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public SharedPreferences getSpConfig() {
        return spConfig;
    }

    public SharedPreferences getSharedPreferences() {
        return spConfig;
    }

    public IDevice getDeviceInfo() {
        return deviceInfo;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public IDevice deviceInfo() {
        return deviceInfo;
    }

    public ExecutorService executor() {
        return ioExecutor;
    }

    public ExecutorService getExecutor() {
        return ioExecutor;
    }

    public ExecutorService getThreadExecutor() {
        return ioExecutor;
    }

    /** The key last handed out by the dns server, or "" before the first one. */
    public String getGslbKey() {
        return spConfig.getString(KEY_GSLB, "");
    }

    /** The key last handed out by the server at [host]. */
    public String getGslbKeyFor(String host) {
        return spConfig.getString(KEY_GSLB + "." + host, getGslbKey());
    }

    public void setGslbKey(String key) {
        saveGslbKey(key);
    }

    /** Keeps a key the server sent; a null or empty key leaves the stored one. */
    public void saveGslbKey(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        spConfig.edit().putString(KEY_GSLB, key).apply();
    }
}
