package com.nearme.gamecenter.sdk.framework.data;

import android.content.Context;
import android.os.Looper;

import cn.belnoro.android.oaid.vendor.OaidFactory;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import o_com.oplus.stdid.sdk.StdIDSDK;

/**
 * The device's identifiers, read once from the standard-id service (DUID, OUID and whether the
 * OUID may be used), the system (Android id) and the plug-in's own store (a device UUID made on
 * first use). Ids the device does not offer stay empty. fetch reads them off the caller's thread.
 */
public final class DeviceIds {

    private static final String PREFS = "gcsdk_device_ids";
    private static final String KEY_UUID = "device_uuid";
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private static volatile boolean sInitialized;
    private static volatile String sDuid = "";
    private static volatile String sOuid = "";
    private static volatile boolean sOuidStatus;
    private static volatile String sOaid = "";
    private static volatile boolean sOaidRead;
    private static volatile String sVaid = "";
    private static volatile String sUdid = "";
    private static volatile String sAndroidId = "";
    private static volatile String sDeviceUuid = "";

    private DeviceIds() {
    }

    /** Reads the ids on a worker thread, then runs onDone (on that thread) when given. */
    public static void fetch(Context context, Runnable onDone) {
        EXECUTOR.execute(() -> {
            init(context, null);
            if (onDone != null) {
                onDone.run();
            }
        });
    }

    /** Reads the ids on the caller's thread, then runs onDone when given. */
    public static synchronized void init(Context context, Runnable onDone) {
        if ((!sInitialized || (!sOaidRead && Looper.myLooper() != Looper.getMainLooper())) && context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                StdIDSDK.init(app);
                sDuid = nonNull(StdIDSDK.getDUID(app));
                sOuidStatus = StdIDSDK.getOUIDStatus(app);
                sOuid = nonNull(StdIDSDK.getOUID(app));
            } catch (Throwable t) {
                ExceptionLogger.logException(t);
            }
            // The vendor providers wait for a binder that arrives on the main thread, so the OAID is
            // read only off it (fetch); a read on the main thread leaves it empty until a later fetch.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                sOaidRead = true;
                try {
                    sOaid = nonNull(OaidFactory.getProvider(app).getOaid());
                } catch (Throwable t) {
                    ExceptionLogger.logException(t);
                }
            }
            try {
                sAndroidId = nonNull(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Throwable t) {
                ExceptionLogger.logException(t);
            }
            sDeviceUuid = readOrMakeUuid(app);
            sInitialized = true;
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    private static String readOrMakeUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean hasInit() {
        return sInitialized;
    }

    public static String getDuid() {
        return sDuid;
    }

    public static String getOuid() {
        return sOuid;
    }

    public static boolean isOuidStatus() {
        return sOuidStatus;
    }

    public static String getOaid() {
        return sOaid;
    }

    public static String getVaid() {
        return sVaid;
    }

    public static String getUdid() {
        return sUdid;
    }

    public static String getAndroidId() {
        return sAndroidId;
    }

    public static String getDeviceUuid() {
        return sDeviceUuid;
    }

    /** 1 when the OUID may be used, else 0 (the "gc78" statistics field). */
    public static int getGc78Value() {
        return sOuidStatus ? 1 : 0;
    }
}
