/*
 * Stand-in for the analytics SDK's configuration (outside code): one config per access token.
 */
package cn.belnoro.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GEConfig {

    public enum ModeEnum {
        NORMAL,
        DEBUG
    }

    private static final Map<String, GEConfig> INSTANCES = new HashMap<>();

    private final Context context;
    private final String accessToken;
    private volatile ModeEnum mode = ModeEnum.NORMAL;

    private GEConfig(Context context, String accessToken) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accessToken = accessToken;
    }

    public static synchronized GEConfig getInstance(Context context, String accessToken) {
        GEConfig config = INSTANCES.get(accessToken);
        if (config == null) {
            config = new GEConfig(context, accessToken);
            INSTANCES.put(accessToken, config);
        }
        return config;
    }

    public Context getContext() {
        return context;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
