/*
 * Stand-in for the analytics SDK's engine (outside code; its reporting server is not rebuilt).
 * It does the SDK's local work for real: super properties and the login id live in the SDK's
 * preference stores (cn.belnoro.android.prefs), the client id and install time in its general
 * store, and each tracked event is recorded with the super properties merged in. initialize
 * answers from what it is given instead of a server round trip: an empty access token or client
 * id fails. flush() hands the pending events over as sent; getSentEvents() shows those.
 */
package cn.belnoro.android;

import cn.belnoro.android.prefs.AnalyseStore;
import cn.belnoro.android.prefs.GeneralStore;
import cn.belnoro.android.prefs.PrefKey;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GravityEngineSDK {

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_START,
        APP_END,
        APP_CRASH
    }

    private static final Map<String, GravityEngineSDK> INSTANCES = new HashMap<>();

    private final GEConfig config;
    private final AnalyseStore analyseStore;
    private final GeneralStore generalStore;
    private final List<JSONObject> pending = new ArrayList<>();
    private final List<JSONObject> sent = new ArrayList<>();
    private final JSONObject userProperties = new JSONObject();
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
        this.analyseStore = new AnalyseStore(config.getContext(), config.getAccessToken());
        this.generalStore = new GeneralStore(config.getContext());
    }

    public static synchronized GravityEngineSDK setupAndStart(GEConfig config) {
        GravityEngineSDK sdk = INSTANCES.get(config.getAccessToken());
        if (sdk == null) {
            sdk = new GravityEngineSDK(config);
            INSTANCES.put(config.getAccessToken(), sdk);
        }
        return sdk;
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.clear();
        autoTrack.addAll(types);
        if (autoTrack.contains(AutoTrackEventType.APP_INSTALL)) {
            Long lastInstall = generalStore.getValue(PrefKey.LAST_INSTALL);
            if (lastInstall == null || lastInstall == 0L) {
                generalStore.setValue(PrefKey.LAST_INSTALL, System.currentTimeMillis());
                track("$AppInstall");
            }
        }
        if (autoTrack.contains(AutoTrackEventType.APP_START)) {
            track("$AppStart");
        }
    }

    public void initialize(String accessToken, String clientId, String name, String channel,
                           InitializeCallback callback, boolean isAsync) {
        JSONObject body = new JSONObject();
        try {
            body.put("access_token", accessToken);
            body.put("client_id", clientId);
            body.put("name", name);
            body.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(clientId)) {
            if (callback != null) {
                callback.onFailed("access token or client id is empty", body);
            }
            return;
        }
        generalStore.setValue(PrefKey.CLIENT_ID, clientId);
        analyseStore.setValue(PrefKey.LOGIN_ID, clientId);
        JSONObject response = new JSONObject();
        try {
            response.put("client_id", clientId);
            response.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onSuccess(response, body);
        }
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        JSONObject current = analyseStore.getValue(PrefKey.SUPER_PROPERTIES);
        JSONObject merged = new JSONObject();
        try {
            if (current != null) {
                copy(current, merged);
            }
            copy(properties, merged);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        analyseStore.setValue(PrefKey.SUPER_PROPERTIES, merged);
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        JSONObject all = new JSONObject();
        try {
            JSONObject superProperties = analyseStore.getValue(PrefKey.SUPER_PROPERTIES);
            if (superProperties != null) {
                copy(superProperties, all);
            }
            if (properties != null) {
                copy(properties, all);
            }
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("client_id", generalStore.<String>getValue(PrefKey.CLIENT_ID));
            event.put("properties", all);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pending.add(event);
    }

    public void trackRegisterEvent() {
        track("$MPRegister");
    }

    public synchronized void user_set(JSONObject properties) {
        try {
            copy(properties, userProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void user_setOnce(JSONObject properties) {
        try {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!userProperties.has(key)) {
                    userProperties.put(key, properties.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void flush() {
        sent.addAll(pending);
        pending.clear();
    }

    public synchronized List<JSONObject> getSentEvents() {
        return new ArrayList<>(sent);
    }

    public synchronized JSONObject getUserProperties() {
        return userProperties;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
