/*
 * Stand-in for the aggregator SDK's core (outside code, a host service): holds what the host app
 * tells it (context, privacy consent, device ids, channel, player and user data) and runs posted
 * work on one worker thread. Nothing is preset: each value is what the host set, or what the
 * device gives (Android ID, first launch time kept in ZeusCache).
 */
package com.zeus.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.zeus.core.impl.cache.ZeusCache;

public final class ZeusSDK {

    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private static final String KEY_USER_SOURCE_ID = "zeus_user_source_id";
    private static final String KEY_FIRST_LAUNCHED_TIME = "zeus_first_launched_time";

    private Context context;
    private Handler worker;
    private volatile boolean agreePrivacyPolicy;
    private volatile boolean debugMode;
    private volatile String oaid;
    private volatile String imei;
    private volatile String channelName;
    private volatile String channelNameTag;
    private volatile boolean realNameCertification;
    private volatile int playerAge;
    private volatile int playerGender;
    private volatile long appUserId;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the host once, with its context; records the first launch time on the first run.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (worker == null) {
            HandlerThread thread = new HandlerThread("zeus-worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        if (ZeusCache.getInstance().getLong(KEY_FIRST_LAUNCHED_TIME) == 0L) {
            ZeusCache.getInstance().saveLong(KEY_FIRST_LAUNCHED_TIME, System.currentTimeMillis());
        }
    }

    public Context getContext() {
        return context;
    }

    public void post(Runnable runnable) {
        worker.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        worker.postDelayed(runnable, delayMillis);
    }

    public String getUserSourceId() {
        return ZeusCache.getInstance().getString(KEY_USER_SOURCE_ID);
    }

    public void saveUserSourceId(String sourceId) {
        ZeusCache.getInstance().saveString(KEY_USER_SOURCE_ID, sourceId);
    }

    public long getFirstLaunchedTime() {
        return ZeusCache.getInstance().getLong(KEY_FIRST_LAUNCHED_TIME);
    }

    public String getAID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOID() {
        return oaid;
    }

    public void setOID(String oaid) {
        this.oaid = oaid;
    }

    public String getIID() {
        return imei;
    }

    public void setIID(String imei) {
        this.imei = imei;
    }

    public boolean isAgreePrivacyPolicy() {
        return agreePrivacyPolicy;
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        this.agreePrivacyPolicy = agree;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNameTag() {
        return channelNameTag;
    }

    public void setChannel(String channelName, String channelNameTag) {
        this.channelName = channelName;
        this.channelNameTag = channelNameTag;
    }

    public boolean isRealNameCertification() {
        return realNameCertification;
    }

    public int getPlayerAge() {
        return playerAge;
    }

    public int getPlayerGender() {
        return playerGender;
    }

    public void setRealNameInfo(boolean certified, int age, int gender) {
        this.realNameCertification = certified;
        this.playerAge = age;
        this.playerGender = gender;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }
}
