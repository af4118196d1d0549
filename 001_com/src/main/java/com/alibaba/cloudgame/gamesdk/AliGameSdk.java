/*
 * Singleton front end that hands init, send, connection checks and release to the shared
 * AliGameSdkJni object and returns its native results unchanged. It also detects a cloud game
 * environment by reading a system property through reflection. The Context arguments are accepted
 * but never passed on.
 */
package com.alibaba.cloudgame.gamesdk;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class AliGameSdk {

    private static String TAG = AliGameSdk.class.toString();
    private static volatile AliGameSdk instance = null;
    private static String KEY_ACG_VER = "ro.acg.version.release";

    /**
     * The synchronized method makes the null check and creation one atomic step, so concurrent
     * first callers still get a single instance.
     */
    public static synchronized AliGameSdk getInstance() {
        if (instance == null) {
            instance = new AliGameSdk();
        }
        return instance;
    }

    /**
     * 初始化阿里云游sdk
     *
     * @param listener 监听连接状态，及客户端手机app的消息
     */
    public boolean init(Context ctx, AliGameSdkListener listener) {
        // Only the listener reaches native code, and the result is whatever nativeInit reports.
        return AliGameSdkJni.getInstance().nativeInit(listener);
    }

    /**
     * 初始化阿里云游sdk，并同步等待连接
     *
     * @param listener 监听连接状态，及客户端手机app的消息
     */
    public boolean initAndWaitConnect(Context ctx, int timeout, AliGameSdkListener listener) {
        return AliGameSdkJni.getInstance().nativeInitSync(timeout, listener);
    }

    /**
     * 发送消息至手机端，通过{@link AliGameSdkSendListener}获知发送结果
     */
    public boolean send(byte[] sendContent, SendParams params, AliGameSdkSendListener listener) {
        return AliGameSdkJni.getInstance().nativeSend(sendContent, params, listener);
    }

    /**
     * 当前是否连上端云
     */
    public boolean isConnected() {
        return AliGameSdkJni.getInstance().nativeIsConnected();
    }

    public boolean isCloudGameEnv() {
        // True only when the property reads back as a non-null, non-empty string; a failed lookup
        // returns the null default and so gives false.
        String version = getProperty(KEY_ACG_VER, null);
        return version != null && !version.isEmpty();
    }

    /**
     * 释放相关资源
     */
    public void uninit() {
        AliGameSdkJni.getInstance().nativeUninit();
    }

    private String getProperty(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the Class object passed as receiver is ignored;
            // on any exception or throwable, value keeps defValue.
            value = (String) (get.invoke(c, key, null));
        } catch (Exception e) {
            Log.e(TAG, "getProperty,err: " + e.toString());
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return value;
    }
}
